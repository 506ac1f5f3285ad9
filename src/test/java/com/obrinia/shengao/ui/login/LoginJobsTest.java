package com.obrinia.shengao.ui.login;

import static com.obrinia.shengao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.com.zenvifen.common.model.Event;
import cn.com.zenvifen.common.util.RxBusUtil;
import cn.com.zenvifen.httpclient.network.model.ChangePasswordRequest;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.datasource.local.UserLocalData;

import com.obrinia.common.util.SpEditor;
import com.obrinia.shengao.MainActivity;
import com.obrinia.shengao.MainApplication;
import com.obrinia.shengao.R;
import com.obrinia.shengao.TestSupport;
import com.obrinia.shengao.flutter.MyFlutterActivity;
import com.obrinia.shengao.ui.listener.ChangePswListener;
import com.obrinia.shengao.ui.presenter.ChangePswPresenter;
import com.obrinia.shengao.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** J13-J18: sign-in, third-party sign-in, binding, logout and password change through the screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static String newPhone() {
        return "138" + (10000000 + System.nanoTime() % 90000000);
    }

    private static Intent next(Activity act) {
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        return shadowOf(act).getNextStartedActivity();
    }

    private static Intent started(Activity act, Class<?> cls) {
        Intent intent = next(act);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a view; ButterKnife's click debouncing lets the next tap through once the looper ran. */
    private static void click(Activity act, int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** LoginActivity's icon opens PhoneActivity, which starts that sign-in once the Weibo url is there. */
    private static PhoneActivity fromLoginIcon(int icon) {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, icon);
        return open(PhoneActivity.class, started(login, PhoneActivity.class));
    }

    /** Plays the QQ client answering PhoneActivity's QQ login; returns the screen the sign-in opens. */
    private static Intent qqSignIn(PhoneActivity phone, String openId) {
        Intent qq = next(phone);
        assertEquals(Tencent.ACTION_LOGIN, qq.getAction());
        shadowOf(phone).receiveResult(qq, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE,
                "{\"ret\":0,\"openid\":\"" + openId + "\",\"access_token\":\"t\",\"expires_in\":\"7776000\","
                        + "\"nickname\":\"QQ用户\",\"figureurl_qq_2\":\"http://q/1.jpg\"}"));
        return next(phone);
    }

    /** WeChat answers an auth request by starting WXEntryActivity with its response, as its SDK sends it. */
    private WXEntryActivity weChatAnswers(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + MainApplication.APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return open(WXEntryActivity.class, shadowOf((Application) app).getNextStartedActivity());
    }

    private void enterCode(VerificationActivity verify, String code) {
        type(verify, R.id.et_code, code);
        click(verify, R.id.btn_commit);
    }

    @Test
    public void phoneEntryChecksNumberWaitsForAgreementAndSendsCode() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.btn_login);
        PhoneActivity phone = open(PhoneActivity.class, started(login, PhoneActivity.class));
        type(phone, R.id.et_mobile, "1234");
        assertFalse(phone.findViewById(R.id.btn_next).isEnabled());

        click(phone, R.id.tv_protocol);
        Intent privacyIntent = started(phone, PrivacyActivity.class);
        PrivacyActivity privacy = open(PrivacyActivity.class, privacyIntent);
        click(privacy, R.id.btn_agree);
        assertTrue(privacy.isFinishing());
        shadowOf(phone).receiveResult(privacyIntent, shadowOf(privacy).getResultCode(), shadowOf(privacy).getResultIntent());
        assertTrue(phone.findViewById(R.id.btn_next).isEnabled());

        click(phone, R.id.btn_next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String number = newPhone();
        type(phone, R.id.et_mobile, number);
        click(phone, R.id.btn_next);
        Bundle bundle = started(phone, VerificationActivity.class).getBundleExtra("bundle");
        assertEquals(number, bundle.getString("phone"));
        assertEquals("login", bundle.getString("fromFlag"));
        assertNotNull(BackendServer.lastSmsCode(number));
    }

    @Test
    public void codeSignsInStoresUserAndWishTabShowsTheLists() throws Exception {
        String number = newPhone();
        Bundle bundle = new Bundle();
        bundle.putString("phone", number);
        bundle.putString("fromFlag", "login");
        Intent intent = new Intent(app, VerificationActivity.class).putExtra("bundle", bundle);
        VerificationActivity verify = open(VerificationActivity.class, intent);
        click(verify, R.id.tv_resend);
        waitFor(() -> BackendServer.lastSmsCode(number) != null);
        enterCode(verify, "x");
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));

        enterCode(verify, BackendServer.lastSmsCode(number));
        Intent main = started(verify, MainActivity.class);
        String token = SpEditor.getInstance(app).loadStringInfo("token");
        assertEquals(token, UserLocalData.getInstance(app).getAuthorization());
        assertTrue(Integer.parseInt(UserLocalData.getInstance(app).getUserLoginId()) > 0);

        Request request = new Request.Builder().url(System.getProperty("wishlist.api.url") + "wish/wish").header("usrtkn", token)
                .post(RequestBody.create(MediaType.get("application/json"), "{\"wishName\":\"新家清单\",\"wishLabel\":\"客厅\"}")).build();
        new OkHttpClient().newCall(request).execute().close();
        MainActivity home = open(MainActivity.class, main);
        click(home, R.id.rb_my_center);
        waitFor(() -> TestSupport.visibleTexts(home).contains("新家清单"));
    }

    @Test
    public void weChatQqAndWeiboSignInsOfNewUsersGoToBinding() {
        MainApplication.messageFromWhichActivity = 0;
        PhoneActivity wx = fromLoginIcon(R.id.iv_login_wechat);
        waitFor(() -> MainApplication.messageFromWhichActivity == 2);
        assertTrue(weChatAnswers("wx" + System.nanoTime(), BaseResp.ErrCode.ERR_OK).isFinishing());
        assertEquals("1", started(wx, BindingActivity.class).getBundleExtra("bundle").getString("loginType"));

        PhoneActivity qq = fromLoginIcon(R.id.iv_login_qq);
        Intent binding = qqSignIn(qq, "qq" + System.nanoTime());
        assertEquals(BindingActivity.class.getName(), binding.getComponent().getClassName());
        assertEquals("2", binding.getBundleExtra("bundle").getString("loginType"));

        PhoneActivity wb = fromLoginIcon(R.id.iv_login_weibo);
        Intent sso = next(wb);
        assertEquals(SsoHandler.ACTION_SSO, sso.getAction());
        String uid = String.valueOf(System.nanoTime());
        shadowOf(wb).receiveResult(sso, Activity.RESULT_OK, new Intent().putExtra("access_token", "wb_" + uid)
                .putExtra("uid", uid).putExtra("expires_in", "3600"));
        assertEquals("3", started(wb, BindingActivity.class).getBundleExtra("bundle").getString("loginType"));
    }

    @Test
    public void weChatCodeForTheFlutterScreenGoesOnRxBusAndAFailedAuthPostsNothing() {
        List<Event> events = Collections.synchronizedList(new ArrayList<>());
        RxBusUtil.getDefault().toObservable(Event.class).subscribe(events::add);
        MainApplication.messageFromWhichActivity = 1;
        assertTrue(weChatAnswers("denied", BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertTrue(events.isEmpty());
        weChatAnswers("wxf", BaseResp.ErrCode.ERR_OK);
        assertEquals(10001, events.get(0).getFlag());
        assertEquals("wxf", events.get(0).data);
    }

    @Test
    public void closedPhoneScreenNoLongerTakesWeChatCodes() {
        ActivityController<PhoneActivity> phone = Robolectric.buildActivity(PhoneActivity.class).setup();
        assertTrue(EventBus.getDefault().isRegistered(phone.get()));
        phone.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(phone.get()));
    }

    @Test
    public void bindingPhoneAfterQqSignInLetsTheNextSignInGoStraightToMain() {
        String openId = "qq" + System.nanoTime();
        Intent binding = qqSignIn(fromLoginIcon(R.id.iv_login_qq), openId);
        assertEquals(BindingActivity.class.getName(), binding.getComponent().getClassName());
        BindingActivity bind = open(BindingActivity.class, binding);
        type(bind, R.id.et_mobile, "12");
        click(bind, R.id.btn_commit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String number = newPhone();
        type(bind, R.id.et_mobile, number);
        click(bind, R.id.btn_commit);
        Intent intent = started(bind, VerificationActivity.class);
        Bundle bundle = intent.getBundleExtra("bundle");
        assertEquals("mPhone", bundle.getString("type"));
        assertEquals("bind", bundle.getString("fromFlag"));
        assertEquals("2", bundle.getString("loginType"));
        VerificationActivity verify = open(VerificationActivity.class, intent);
        enterCode(verify, BackendServer.lastSmsCode(number));
        started(verify, MainActivity.class);

        Intent again = qqSignIn(fromLoginIcon(R.id.iv_login_qq), openId);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void emailBindStartedFromFlutterReportsBindSuccess() {
        TestSupport.signIn(newPhone());
        Bundle fromFlutter = new Bundle();
        fromFlutter.putString("BIND_EMAIL_FROM_FLUTTER", "mail");
        BindingActivity bind = open(BindingActivity.class, new Intent(app, BindingActivity.class).putExtra("bundle", fromFlutter));
        assertFalse(bind.findViewById(R.id.rb_phone).isEnabled());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_email).getVisibility());
        String email = "u" + System.nanoTime() + "@mail.example";
        type(bind, R.id.ed_email, email);
        click(bind, R.id.btn_commit);
        Intent intent = started(bind, VerificationActivity.class);
        assertTrue(bind.isFinishing());
        assertEquals("mEmail", intent.getBundleExtra("bundle").getString("type"));

        List<Integer> flags = Collections.synchronizedList(new ArrayList<>());
        RxBusUtil.getDefault().toObservable(Event.class).subscribe(e -> flags.add(e.getFlag()));
        VerificationActivity verify = open(VerificationActivity.class, intent);
        enterCode(verify, BackendServer.lastSmsCode(email));
        waitFor(() -> flags.contains(10003));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void logoutFromFlutterClearsUserAndWishTabAsksToSignInAgain() {
        TestSupport.signIn(newPhone());
        MyFlutterActivity flutter = open(MyFlutterActivity.class, null);
        BinaryMessenger dart = ((io.flutter.view.FlutterView) ReflectionHelpers.getField(flutter, "flutterView")).getDartMessenger();
        new MethodChannel(dart, "com.example.flutter/native").invokeMethod("JUMP_TO_LOGIN_ACTIVITY", Collections.singletonMap("NAME", "me"));
        assertEquals("me", started(flutter, LoginActivity.class).getBundleExtra("bundle").getString("NAME"));
        assertTrue(flutter.isFinishing());
        assertEquals("", SpEditor.getInstance(app).loadStringInfo("token"));

        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.rb_my_center);
        started(main, LoginActivity.class);
    }

    @Test
    public void changePasswordReportsSuccessOrTheServersMessage() {
        TestSupport.signIn(newPhone());
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        ChangePswPresenter presenter = new ChangePswPresenter(new ChangePswListener() {
            public void showLoadingProgress() {
            }

            public void hideLoadingProgress() {
            }

            public void basicFailure(String msg) {
                seen.add(msg);
            }

            public void changePasswordSuccess() {
                seen.add("success");
            }
        }, Injection.provideUserRepository(app));
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.setNewPassword("secret1");
        presenter.changePassword(request);
        waitFor(() -> seen.contains("success"));
        request.setOldPassword("wrong");
        presenter.changePassword(request);
        waitFor(() -> seen.contains("原密码错误"));
    }
}
