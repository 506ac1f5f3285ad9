/*
 * A phone-number login screen that can also start WeChat, QQ and Weibo sign-in. Setup runs in
 * initVariables, which builds the presenters, and then initView, which sets the layout, bindings,
 * event bus, SDK clients and a thirdUrl request. The reply to that request configures Weibo and
 * may replay a click passed in the intent. The phone path validates the number, requests an SMS
 * code and opens the verification screen. Each third-party path records loginType and collects
 * identity data through SDK callbacks, a profile request or an event-bus event, then calls
 * getThirdLoginData. On success the token is stored and the user goes to the binding or main
 * screen.
 */
package com.obrinia.shengao.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.common.model.Event;
import cn.com.zenvifen.common.util.CommonConstant;
import cn.com.zenvifen.common.util.PhoneTool;
import cn.com.zenvifen.generalui.activity.MutualBaseActivity;
import cn.com.zenvifen.httpclient.network.model.UrlResponse;
import cn.com.zenvifen.httpclient.network.model.request.GetSmsCodeRequest;
import cn.com.zenvifen.httpclient.network.model.request.ThirdLoginRequest;
import cn.com.zenvifen.httpclient.network.model.response.ThirdLoginResponse;
import cn.com.zenvifen.repository.BuildConfig;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.datasource.local.UserLocalData;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youngfeng.snake.annotations.EnableDragToClose;
import com.obrinia.common.util.DtLog;
import com.obrinia.common.util.SpEditor;
import com.obrinia.shengao.MainActivity;
import com.obrinia.shengao.MainApplication;
import com.obrinia.shengao.R;
import com.obrinia.shengao.tool.KeyboardTool;
import com.obrinia.shengao.tool.ToastTools;
import com.obrinia.shengao.ui.listener.GetSmsCodeListener;
import com.obrinia.shengao.ui.listener.GetThirdLoginDataListener;
import com.obrinia.shengao.ui.listener.LoginBindAccountListener;
import com.obrinia.shengao.ui.listener.LoginListener;
import com.obrinia.shengao.ui.model.SinaUserInfo;
import com.obrinia.shengao.ui.presenter.GetSmsCodePresenter;
import com.obrinia.shengao.ui.presenter.GetThirdLoginDataPresenter;
import com.obrinia.shengao.ui.presenter.LoginBindAccountPresenter;
import com.obrinia.shengao.ui.presenter.LoginPresenter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机登录
 */
@EnableDragToClose()
public class PhoneActivity extends MutualBaseActivity implements GetSmsCodeListener, LoginListener, LoginBindAccountListener, GetThirdLoginDataListener {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindColor(R.color.base_hint)
    int hint;
    @BindColor(R.color.white)
    int white;
    @BindView(R.id.tv_agree_protocol)
    TextView tvAgreeProtocol;
    @BindDrawable(R.drawable.btn_login_redio_normal)
    Drawable mNormal;
    @BindDrawable(R.drawable.btn_login_redio_selected)
    Drawable mSelected;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Changed by the agreement toggle or by the privacy screen's result; together with non-empty
     * input it decides, through verifyButton, whether Next is enabled.
     */
    boolean protocolAgreed;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    private GetSmsCodePresenter getSmsCodePresenter;
    private LoginBindAccountPresenter loginBindAccountPresenter;
    private LoginPresenter loginPresenter;

    /**
     * qq,微信，微博登录
     */
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.iv_login_weibo)
    ImageView ivLoginWeibo;

    private GetThirdLoginDataPresenter getThirdLoginDataPresenter;
    /**
     * Set to 1, 2 or 3 by the WeChat, QQ and Weibo click cases and sent as the request type; it
     * stays 0 until a third-party button is tapped, and on success it is passed to the binding
     * screen.
     */
    private int loginType = 0;
    private String fromFlag;

    @Override
    protected void initVariables() {
        super.initVariables();
        // All presenters share one repository from Injection and report back through this
        // activity's listener interfaces; they must exist before initView, which calls
        // loginPresenter.thirdUrl.
        getSmsCodePresenter = new GetSmsCodePresenter(this, Injection.provideUserRepository(this));
        loginBindAccountPresenter = new LoginBindAccountPresenter(this, Injection.provideUserRepository(this));
        loginPresenter = new LoginPresenter(this, Injection.provideUserRepository(this));

        getThirdLoginDataPresenter = new GetThirdLoginDataPresenter(this, Injection.provideUserRepository(this));
    }

    @OnClick({R.id.iv_clean, R.id.btn_next, R.id.iv_back, R.id.tv_agree_protocol, R.id.tv_protocol,
            R.id.iv_login_wechat, R.id.iv_login_qq, R.id.iv_login_weibo})
    void onViewClicked(View view) {
        // Every bound clickable view comes through here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_clean:
                // Clearing the text also fires afterTextChanged, which reruns verifyButton with an
                // empty string and so keeps Next disabled.
                etMobile.setText("");
                btnNext.setEnabled(false);
                break;
            case R.id.btn_next:
                // The full number check happens only on click, since the watcher checks only for
                // non-empty text; success arrives in getSmsCode, failure in basicFailure.
                if (PhoneTool.isPhoneLegal(etMobile.getText().toString())) {
                    GetSmsCodeRequest request = new GetSmsCodeRequest();
                    request.setAccount(etMobile.getText().toString());
                    request.setCodeType(1);
                    getSmsCodePresenter.getSmsCode(request);
                } else {
                    DtLog.showMessageShort(this, "请输入正确的手机号");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_agree_protocol:
                // Flips the agreement and its check icon, then rechecks Next so that its state
                // follows the new agreement.
                if (protocolAgreed) {
                    protocolAgreed = false;
                    tvAgreeProtocol.setCompoundDrawablesWithIntrinsicBounds(mNormal, null, null, null);
                } else {
                    protocolAgreed = true;
                    tvAgreeProtocol.setCompoundDrawablesWithIntrinsicBounds(mSelected, null, null, null);
                }
                verifyButton(etMobile.getText().toString());
                break;
            case R.id.tv_protocol:
                // Request code 10 is matched in onActivityResult, where the privacy screen's
                // boolean extra sets the agreement.
                startActivityForResult(new Intent(PhoneActivity.this, PrivacyActivity.class),10);
                break;
            case R.id.iv_login_wechat:
                MainApplication.messageFromWhichActivity = 2;
                loginType = 1;
                // send oauth request
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_微信登录";
                api.sendReq(req);
                break;
            case R.id.iv_login_qq:
                loginType = 2;
                // A new listener is made for each attempt; the same instance is handed to
                // Tencent.onActivityResultData when the QQ result returns.
                mIUiListener = new BaseUiListener();
                mTencent.login(this, "all", mIUiListener);
                break;
            case R.id.iv_login_weibo:
                loginType = 3;
                // mSsoHandler is set only after thirdUrl receives data, so a tap before that, or
                // after a reply without data, does nothing.
                if (mSsoHandler != null) {
                    mSsoHandler.authorize(new SelfWbAuthListener());
                }
                break;
        }
    }

    /**
     * State shared between callbacks: each third-party flow writes nickName and headUrl plus its
     * own id before posting to handler, which reads them on the main thread.
     */
    private IWXAPI api;
    private Tencent mTencent;
    private BaseUiListener mIUiListener;
    private UserInfo mUserInfo;
    private String qqOpenid;
    private String nickName;
    private String headUrl;
    private String accessToken;
    private String strWeiBoUid;
    private String weiBoUid;
    private SinaUserInfo sinaUserInfo;
    private SsoHandler mSsoHandler;

    @SuppressLint("HandlerLeak")
    public
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://微博用户信息获取成功
                    ThirdLoginRequest request = new ThirdLoginRequest();
                    request.setName(nickName);
                    request.setType(loginType);
                    request.setUrl(headUrl);
                    // The uid sent is the idstr from the profile response, not the uid taken from
                    // the token.
                    request.setUid(weiBoUid);
                    getThirdLoginDataPresenter.getThirdLoginData(request);
                    break;
                case 2://qq授权成功，获取用户信息
                    ThirdLoginRequest qqRequest = new ThirdLoginRequest();
                    qqRequest.setName(nickName);
                    qqRequest.setType(loginType);
                    qqRequest.setUrl(headUrl);
                    qqRequest.setUid(qqOpenid);
                    getThirdLoginDataPresenter.getThirdLoginData(qqRequest);
                    break;
                case 3://微博授权成功，获取用户信息
                    // The profile fetch is asynchronous; its result comes back as message 1.
                    requestWeiBoUserInfo(accessToken, strWeiBoUid);
                    break;
            }
        }
    };




    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_phone);
        // Binding has to follow setContentView so that the bound views already exist.
        ButterKnife.bind(this);
        // Needed for the WeChat code event; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        //点击空白区域隐藏键盘
        KeyboardTool.hideClickBlankArea(this);
        // Input is capped at 11 characters.
        etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so Next follows the text and the agreement as the user
                // types.
                verifyButton(s.toString());
            }
        });
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        // The reply in thirdUrl finishes Weibo setup and may replay a login click.
        loginPresenter.thirdUrl();
    }

    /**
     * 验证按钮是否可点
     */
    private void verifyButton(String content) {
        // Example: text "1" with the protocol agreed enables Next with white text; the same text
        // without agreement disables it and shows the hint color.
        if (content.length() > 0 && protocolAgreed) {
            btnNext.setEnabled(true);
            btnNext.setTextColor(Color.WHITE);
        } else {
            btnNext.setEnabled(false);
            btnNext.setTextColor(hint);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from the privacy screen counts; its "type" extra replaces
        // the agreement, and a cancelled result leaves the agreement as it was.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("type", false)) {
                protocolAgreed = true;
                tvAgreeProtocol.setCompoundDrawablesWithIntrinsicBounds(mSelected, null, null, null);
            } else {
                protocolAgreed = false;
                tvAgreeProtocol.setCompoundDrawablesWithIntrinsicBounds(mNormal, null, null, null);
            }
            verifyButton(etMobile.getText().toString());
        }

        // QQ 登录请求码
        if (requestCode == 11101) {
            // The result goes to the same listener that started the QQ login.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }

        // Not exclusive with the checks above: whenever the handler exists, it sees every result,
        // including privacy and QQ ones.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void getSmsCode(String responses) {
        // Called when the SMS code request succeeds; only the typed phone and a "login" origin
        // flag are passed on, not the response.
        Bundle bundle = new Bundle();
        bundle.putString("phone", etMobile.getText().toString());
        bundle.putString("fromFlag", "login");
        VerificationActivity.openActivity(this, bundle);
    }

    @Override
    public void basicFailure(String msg) {
        DtLog.showMessageShort(this, msg);
    }

    @Override
    public void thirdUrl(UrlResponse response) {
        if (response.getData() != null) {
            // The redirect URL comes from the server reply, so Weibo is installed and mSsoHandler
            // created only when data is present.
            WbSdk.install(this,new AuthInfo(this,"YOUR_WEIBO_APP_KEY",response.getData().getWEIBO(),
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
            mSsoHandler = new SsoHandler(this);
        }
        // 从登录首页点第三方图标进来时（见 LoginActivity），接着发起同一登录
        View loginView = findViewById(getIntent().getIntExtra("loginView", View.NO_ID));
        // The "loginView" extra holds a view id, and a missing extra gives NO_ID, which matches no
        // view; a match replays that button's case in onViewClicked after Weibo setup has run.
        if (loginView != null) {
            loginView.performClick();
        }
    }

    @Override
    public void bindPercentThirdLoginDataSuccess(ThirdLoginResponse thirdLoginResponse) {
    }

    @Override
    public void loginBindAccountSuccess() {

    }

    @Override
    public void percentBindAccountSuccess() {

    }

    @Override
    public void getThirdLoginDataSuccess(ThirdLoginResponse thirdLoginResponse) {
        // The token is saved both to SpEditor and to UserLocalData before navigation.
        SpEditor.getInstance(this).saveStringInfo("token", thirdLoginResponse.getData().getToken());
        UserLocalData.getInstance(this).setAuthorization(thirdLoginResponse.getData().getToken());
        UserLocalData.getInstance(this).setUserLoginId(thirdLoginResponse.getData().getId() + "");
        // An empty phone sends the user to the binding screen with loginType; otherwise they go
        // straight to the main screen.
        if (TextUtils.isEmpty(thirdLoginResponse.getData().getPhone())) {
            Bundle bundle = new Bundle();
            bundle.putString("loginType", loginType + "");
            BindingActivity.openActivity(this, bundle);
        } else {
            MainActivity.openActivity(this, new Bundle());
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView, so events stop arriving once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Only the WeChat login code event is handled; the code becomes the request, and the type
        // is the one set by the WeChat click.
        if (event != null && event.getFlag() == CommonConstant.EventFlag.WEI_XIN_CODE_FROM_LOGIN) {
            ThirdLoginRequest request = new ThirdLoginRequest();
            request.setCode(event.data);
            request.setType(loginType);
            getThirdLoginDataPresenter.getThirdLoginData(request);
        }
    }

    /**
     * qq回调监听
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // Applies the returned openid and token to the Tencent client so the following
            // UserInfo request is authorized; a missing key throws JSONException, and the flow
            // ends after the stack trace.
            try {
                JSONObject jsonObject = (JSONObject) response;
                String openId = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(accessToken, expires);
                qqOpenid = jsonObject.getString("openid");
                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(PhoneActivity.this, qqToken);
                mUserInfo.getUserInfo(new UserInfoListener());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            ToastTools.showToast("授权失败");
        }

        @Override
        public void onCancel() {
            ToastTools.showToast("授权取消");
        }
    }

    /**
     * 获取qq用户信息
     */
    private class UserInfoListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // A null profile, or any parse error below, ends the QQ flow without a message.
            if (response == null) {
                return;
            }
            try {
                JSONObject jo = (JSONObject) response;
                nickName = jo.getString("nickname");
                headUrl = jo.getString("figureurl_qq_2");
                // Message 2 moves the login request onto the main-thread handler.
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
            } catch (Exception e) {

            }
        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }


    /*
    微博登录
     */

    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
            // The work runs on the UI thread, and only a valid session goes on to the profile
            // step.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (oauth2AccessToken.isSessionValid()) {
                        // The token is also stored through AccessTokenKeeper before the token and
                        // uid are kept for the profile request.
                        AccessTokenKeeper.writeAccessToken(PhoneActivity.this, oauth2AccessToken);
                        accessToken = oauth2AccessToken.getToken();
                        strWeiBoUid = oauth2AccessToken.getUid();
                        Message message = new Message();
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                }
            });
        }

        @Override
        public void cancel() {
            ToastTools.showToast("登陆取消");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            ToastTools.showToast("登陆失败");
        }
    }

    //请求微博用户信息
    private void requestWeiBoUserInfo(String token, String uid) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // The URL is the configured API base plus the profile path, with the token and uid as
        // query parameters.
        String url = BuildConfig.WEIBO_API_URL + "2/users/show.json?access_token=" + token + "&uid=" + uid;
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks off the main thread, so the toast goes through runOnUiThread
        // and the result through handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                runOnUiThread(() -> ToastTools.showToast("登陆失败"));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-success response is closed and ends the flow without a message; a JSON
                // error also ends it, after only a stack trace.
                if (response.isSuccessful()) {
                    String responseData = null;
                    try {
                        responseData = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseData);
                        weiBoUid = jsonObject.getString("idstr");
                        nickName = jsonObject.getString("name");
                        headUrl = jsonObject.getString("profile_image_url");
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                }
            }
        });
    }

}
