/*
 * Runs a fixed setup sequence for subclasses and wires the toolbar's navigation button. onCreate
 * lets AppCompat finish its own setup first, then calls initVariables, initView and loadData in
 * that order, so view code can rely on variables and data loading can rely on views. Installing a
 * toolbar as the action bar also hooks its navigation button to onNavigation.
 */
package com.obrinia.common.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVariables();

        initView(savedInstanceState);

        loadData();
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false return skips onBackPressed, so the subclass handles the click itself.
                if (onNavigation()) {
                    onBackPressed();
                }
            }
        });

        //设置toolbar标题
        toolbar.setTitle(getTitle().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * 点击Toolbar左侧按钮时调用
     *
     * @return true执行onBackPressed()，返回false则不执行
     */
    protected abstract boolean onNavigation();

    /**
     * 初始化变量
     */
    protected abstract void initVariables();

    /**
     * 加载视图
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 加载数据
     */
    protected abstract void loadData();
}
