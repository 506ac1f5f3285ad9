/*
 * Shows the login entry screen: the close icon finishes it, the login button opens PhoneActivity,
 * and each third-party icon also opens PhoneActivity, passing the tapped icon's view id as the
 * loginView extra.
 */
package com.obrinia.shengao.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.generalui.activity.MutualBaseActivity;

import com.obrinia.shengao.R;

/**
 * 登录首页：手机号登录进入 PhoneActivity；第三方图标同样进入 PhoneActivity，由它发起同一登录
 */
public class LoginActivity extends MutualBaseActivity {

    @BindView(R.id.videoView)
    VideoView mVideoView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.iv_login_weibo)
    ImageView ivLoginWeibo;

    /**
     * The caller's bundle travels in the intent under the extra key "bundle".
     */
    public static void openActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the annotated fields are filled from views
        // that must already be in the layout.
        ButterKnife.bind(this);
    }

    /**
     * Five ids are handled, but the switch names only two, so the WeChat, QQ and Weibo taps all
     * reach the default branch.
     */
    @OnClick({R.id.iv_close, R.id.btn_login, R.id.iv_login_wechat, R.id.iv_login_qq, R.id.iv_login_weibo})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing just finishes this screen and starts nothing new.
                finish();
                break;
            case R.id.btn_login:
                startActivity(new Intent(this, PhoneActivity.class));
                break;
            default:
                // PhoneActivity 拿到第三方回调地址后点击同 id 的图标
                startActivity(new Intent(this, PhoneActivity.class).putExtra("loginView", view.getId()));
                break;
        }
    }
}
