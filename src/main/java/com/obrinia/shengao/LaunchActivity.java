/*
 * Entry screen that loads the "token" string through SpEditor and at once opens MainActivity;
 * openActivity's flags clear the task, so this screen is not left beneath it.
 */
package com.obrinia.shengao;

import android.os.Bundle;

import cn.com.zenvifen.generalui.activity.MutualBaseActivity;

import com.obrinia.common.util.SpEditor;

public class LaunchActivity extends MutualBaseActivity {

    private String token;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_launch);
        MainActivity.openActivity(this, new Bundle());
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        token = SpEditor.getInstance(this).loadStringInfo("token");
    }
}
