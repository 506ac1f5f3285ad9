/*
 * Shows the agreement screen and returns the user's choice to the caller; both buttons share one
 * click handler.
 */
package com.obrinia.shengao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.zenvifen.generalui.activity.MutualBaseActivity;

import com.obrinia.shengao.R;

/**
 * 用户协议：同意或不同意都以 RESULT_OK 返回，type 为是否同意
 */
public class PrivacyActivity extends MutualBaseActivity implements View.OnClickListener {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        findViewById(R.id.btn_disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons return RESULT_OK, so the caller must read "type": it is true only for
        // btn_agree, and any other clicked view gives false.
        setResult(RESULT_OK, new Intent().putExtra("type", view.getId() == R.id.btn_agree));
        finish();
    }
}
