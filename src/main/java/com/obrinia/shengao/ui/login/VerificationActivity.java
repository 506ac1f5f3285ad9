/*
 * Collects a verification code for an account and sends it to one of three server calls chosen by
 * the launch extras: code login, a plain bind, or the "0" bind, whose success is broadcast and
 * closes the screen. The extras are read once in initVariables, before initView shows the phone.
 * The presenters report back through the listener methods here. Resend asks for a new code for the
 * same account. A success from login or from a non-"0" bind opens MainActivity.
 */
package com.obrinia.shengao.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zenvifen.common.model.Event;
import cn.com.zenvifen.common.util.RxBusUtil;
import cn.com.zenvifen.generalui.activity.MutualBaseActivity;
import cn.com.zenvifen.httpclient.network.model.UrlResponse;
import cn.com.zenvifen.httpclient.network.model.request.GetSmsCodeRequest;
import cn.com.zenvifen.httpclient.network.model.request.LoginBindRequest;
import cn.com.zenvifen.httpclient.network.model.request.LoginRequest;
import cn.com.zenvifen.httpclient.network.model.request.ThridLoginBindRequest;
import cn.com.zenvifen.httpclient.network.model.response.LoginResponse;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.datasource.local.UserLocalData;

import com.obrinia.common.util.DtLog;
import com.obrinia.common.util.SpEditor;
import com.obrinia.shengao.MainActivity;
import com.obrinia.shengao.R;
import com.obrinia.shengao.ui.listener.GetSmsCodeListener;
import com.obrinia.shengao.ui.listener.LoginBindAccountListener;
import com.obrinia.shengao.ui.listener.LoginListener;
import com.obrinia.shengao.ui.presenter.GetSmsCodePresenter;
import com.obrinia.shengao.ui.presenter.LoginBindAccountPresenter;
import com.obrinia.shengao.ui.presenter.LoginPresenter;

/**
 * 输入验证码：fromFlag 为 login 时验证码登录；为 bind 时绑定手机号或邮箱，
 * loginType 1/2/3 为第三方登录后的绑定，"0" 为 Flutter 发起的手动绑定
 */
public class VerificationActivity extends MutualBaseActivity implements LoginListener, LoginBindAccountListener, GetSmsCodeListener, View.OnClickListener {

    private EditText etCode;
    private String phone;
    private String fromFlag;
    private String type;
    private String loginType;
    private LoginPresenter loginPresenter;
    private LoginBindAccountPresenter loginBindAccountPresenter;
    private GetSmsCodePresenter getSmsCodePresenter;

    /**
     * Callers put phone, fromFlag, type and loginType into a Bundle stored under "bundle";
     * initVariables reads that extra with no null check, so a launch without it throws on the
     * first getString.
     */
    public static void openActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Each presenter gets its repository from the same Injection call; this screen reaches the
        // server only through these three presenters.
        loginPresenter = new LoginPresenter(this, Injection.provideUserRepository(this));
        loginBindAccountPresenter = new LoginBindAccountPresenter(this, Injection.provideUserRepository(this));
        getSmsCodePresenter = new GetSmsCodePresenter(this, Injection.provideUserRepository(this));
        Bundle bundle = getIntent().getBundleExtra("bundle");
        phone = bundle.getString("phone");
        fromFlag = bundle.getString("fromFlag");
        type = bundle.getString("type");
        loginType = bundle.getString("loginType");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_verification);
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_resend).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    /**
     * Only the exact string "mEmail" gives 2; null or any other value gives 1.
     */
    private int codeType() {
        return "mEmail".equals(type) ? 2 : 1;
    }

    @Override
    public void onClick(View view) {
        // Read once before the branch so both the login path and the bind paths send the same
        // text; resend ignores it, and an empty code is sent as is with no local check.
        String code = etCode.getText().toString();
        if (view.getId() == R.id.tv_resend) {
            GetSmsCodeRequest request = new GetSmsCodeRequest();
            request.setAccount(phone);
            request.setCodeType(codeType());
            getSmsCodePresenter.getSmsCode(request);
        } else if ("login".equals(fromFlag)) {
            LoginRequest request = new LoginRequest();
            request.setAccount(phone);
            request.setCode(code);
            loginPresenter.accountLogin(request);
        } else if ("0".equals(loginType)) {
            ThridLoginBindRequest request = new ThridLoginBindRequest();
            request.setAccount(phone);
            request.setCode(code);
            request.setCodeType(codeType());
            loginBindAccountPresenter.percentBindAccount(request);
        } else {
            LoginBindRequest request = new LoginBindRequest();
            request.setAccount(phone);
            request.setCode(code);
            request.setCodeType(codeType());
            loginBindAccountPresenter.loginBindAccount(request);
        }
    }

    @Override
    public void loginSuccess(LoginResponse loginResponse) {
        // The token is stored in two places, SpEditor under "token" and UserLocalData as the
        // authorization. The id is turned into text by concatenation, so id 42 becomes "42".
        SpEditor.getInstance(this).saveStringInfo("token", loginResponse.getData().getToken());
        UserLocalData.getInstance(this).setAuthorization(loginResponse.getData().getToken());
        UserLocalData.getInstance(this).setUserLoginId(loginResponse.getData().getId() + "");
        // This screen stays open here, unlike the "0" bind path, which finishes.
        MainActivity.openActivity(this, new Bundle());
    }

    @Override
    public void percentBindAccountSuccess() {
        // MyFlutterActivity 收到后通知 Flutter 绑定成功
        RxBusUtil.getDefault().post(new Event(10003));
        // Finishing returns to the screen that started the manual bind.
        finish();
    }

    @Override
    public void loginBindAccountSuccess() {
        MainActivity.openActivity(this, new Bundle());
    }

    @Override
    public void thirdUrl(UrlResponse urlResponse) {
    }

    @Override
    public void getSmsCode(String responses) {
        // Only confirms that the request succeeded; the response text is ignored.
        DtLog.showMessageShort(this, "验证码已发送");
    }

    @Override
    public void basicFailure(String msg) {
        DtLog.showMessageShort(this, msg);
    }
}
