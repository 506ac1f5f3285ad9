/*
 * Drives the sign-in screens under Robolectric: LoginActivity to PhoneActivity to
 * VerificationActivity with SMS codes read from BackendServer. It also covers third-party sign-ins
 * whose client answers TestSupport plays, BindingActivity for phone and email, logout from the
 * Flutter screen, and ChangePswPresenter. A Retrofit client with a recording interceptor checks
 * the bind request's path. Tests walk a flow by taking the intent one screen started and building
 * the next activity from it with open. TestSupport.newPhone and nanoTime make each user, id and
 * email new, so tests do not collide in the shared backend.
 */
package com.obrinia.shengao.ui.login;

import static com.obrinia.shengao.TestSupport.started;
import static com.obrinia.shengao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.zenvifen.common.model.Event;
import cn.com.zenvifen.common.util.RxBusUtil;
import cn.com.zenvifen.httpclient.network.IMainRestService;
import cn.com.zenvifen.httpclient.network.model.ChangePasswordRequest;
import cn.com.zenvifen.httpclient.network.model.request.LoginBindRequest;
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

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import backend.BackendServer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Sign-in, third-party sign-in, binding, logout and password change through the screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The application context used for intents, stored preferences and the repository.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Looks the view up by id and clicks it through TestSupport.click.
     */
    private static void click(Activity act, int id) {
        TestSupport.click(act.findViewById(id));
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Builds an activity and runs its lifecycle through setup; a null intent gives the default
     * one.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** LoginActivity's icon opens PhoneActivity, which starts that sign-in once the Weibo url is there. */
    private static PhoneActivity fromLoginIcon(int icon) {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, icon);
        return open(PhoneActivity.class, started(login, PhoneActivity.class));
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
        // A four-digit number leaves next disabled while the agreement is still missing.
        type(phone, R.id.et_mobile, "1234");
        assertFalse(phone.findViewById(R.id.btn_next).isEnabled());

        click(phone, R.id.tv_protocol);
        Intent privacyIntent = started(phone, PrivacyActivity.class);
        PrivacyActivity privacy = open(PrivacyActivity.class, privacyIntent);
        click(privacy, R.id.btn_agree);
        assertTrue(privacy.isFinishing());
        // The privacy screen's result code and intent are handed back to the phone screen by hand,
        // which then enables next.
        shadowOf(phone).receiveResult(privacyIntent, shadowOf(privacy).getResultCode(), shadowOf(privacy).getResultIntent());
        assertTrue(phone.findViewById(R.id.btn_next).isEnabled());

        click(phone, R.id.btn_next);
        // Even with the agreement, "1234" fails the number check and shows a toast.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String number = TestSupport.newPhone();
        type(phone, R.id.et_mobile, number);
        click(phone, R.id.btn_next);
        Bundle bundle = started(phone, VerificationActivity.class).getBundleExtra("bundle");
        assertEquals(number, bundle.getString("phone"));
        assertEquals("login", bundle.getString("fromFlag"));
        // The backend has recorded an SMS code for the new number.
        assertNotNull(BackendServer.lastSmsCode(number));
    }

    @Test
    public void codeSignsInStoresUserAndWishTabShowsTheLists() throws Exception {
        String number = TestSupport.newPhone();
        Bundle bundle = new Bundle();
        bundle.putString("phone", number);
        bundle.putString("fromFlag", "login");
        Intent intent = new Intent(app, VerificationActivity.class).putExtra("bundle", bundle);
        VerificationActivity verify = open(VerificationActivity.class, intent);
        // Resend makes the backend issue a code; the wrong code "x" must then show the
        // invalid-code toast.
        click(verify, R.id.tv_resend);
        waitFor(() -> BackendServer.lastSmsCode(number) != null);
        enterCode(verify, "x");
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));

        List<String> logged = new ArrayList<>();
        // Collects every OkHttpClient log message while the right code is sent, so the test can
        // check that none of them contains the code.
        Handler log = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(log);
        String code = BackendServer.lastSmsCode(number);
        enterCode(verify, code);
        Intent main = started(verify, MainActivity.class);
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(log);
        assertTrue("the release build logs no bodies: " + logged, logged.stream().noneMatch(m -> m.contains(code)));
        // The token stored under "token" must equal UserLocalData's authorization, and the stored
        // login id must be positive.
        String token = SpEditor.getInstance(app).loadStringInfo("token");
        assertEquals(token, UserLocalData.getInstance(app).getAuthorization());
        assertTrue(Integer.parseInt(UserLocalData.getInstance(app).getUserLoginId()) > 0);

        // A wish is created straight through the API with the usrtkn header, and the my-center tab
        // must then show its name.
        Request request = new Request.Builder().url(System.getProperty("wishlist.api.url") + "wish/wish").header("usrtkn", token)
                .post(RequestBody.create(MediaType.get("application/json"), "{\"wishName\":\"新家清单\",\"wishLabel\":\"客厅\"}")).build();
        new OkHttpClient().newCall(request).execute().close();
        MainActivity home = open(MainActivity.class, main);
        click(home, R.id.rb_my_center);
        waitFor(() -> TestSupport.visibleTexts(home).contains("新家清单"));
    }

    @Test
    public void weChatAndWeiboSignInsOfNewUsersGoToBinding() {
        // messageFromWhichActivity is reset to 0, and the WeChat icon must set it to 2 before the
        // client answers.
        MainApplication.messageFromWhichActivity = 0;
        PhoneActivity wx = fromLoginIcon(R.id.iv_login_wechat);
        waitFor(() -> MainApplication.messageFromWhichActivity == 2);
        assertTrue(TestSupport.weChatAnswers("wx" + System.nanoTime()).isFinishing());
        // A new WeChat user goes to binding with loginType "1"; Weibo uses "3" and QQ "2".
        assertEquals("1", started(wx, BindingActivity.class).getBundleExtra("bundle").getString("loginType"));

        // A PhoneActivity with mSsoHandler cleared takes a Weibo tap, and the test only needs it
        // not to throw.
        PhoneActivity early = open(PhoneActivity.class, null);
        ReflectionHelpers.setField(early, "mSsoHandler", null); // its Weibo address has not come back yet
        click(early, R.id.iv_login_weibo);
        PhoneActivity wb = fromLoginIcon(R.id.iv_login_weibo);
        TestSupport.weiboAnswers(wb, String.valueOf(System.nanoTime()));
        assertEquals("3", started(wb, BindingActivity.class).getBundleExtra("bundle").getString("loginType"));
    }

    @Test
    public void bindRequestKeepsTheBasePath() {
        List<HttpUrl> sent = new ArrayList<>();
        // The interceptor records the url and throws, so nothing is sent and the error ends in the
        // empty error handler.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add(chain.request().url());
            throw new IOException("not sent");
        }).build();
        IMainRestService service = new Retrofit.Builder().baseUrl("http://127.0.0.1/api/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(IMainRestService.class);
        service.loginBindAccount(new LoginBindRequest()).subscribe(r -> { }, e -> { });
        // The relative path is joined to the base url's /api/ path, giving /api/login/bind.
        assertEquals("/api/login/bind", sent.get(0).encodedPath());
    }

    @Test
    public void closedPhoneScreenNoLongerTakesWeChatCodes() {
        ActivityController<PhoneActivity> phone = Robolectric.buildActivity(PhoneActivity.class).setup();
        // The phone screen registers with EventBus on setup and must unregister by destroy.
        assertTrue(EventBus.getDefault().isRegistered(phone.get()));
        phone.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(phone.get()));
    }

    @Test
    public void bindingPhoneAfterQqSignInLetsTheNextSignInGoStraightToMain() {
        // The same openId is used twice: first it goes to binding, and after the phone is bound
        // the second QQ sign-in goes straight to MainActivity.
        String openId = "qq" + System.nanoTime();
        PhoneActivity qq = fromLoginIcon(R.id.iv_login_qq);
        TestSupport.qqAnswers(qq, openId);
        Intent binding = started(qq, BindingActivity.class);
        assertEquals("2", binding.getBundleExtra("bundle").getString("loginType"));
        BindingActivity bind = open(BindingActivity.class, binding);
        // "12" is rejected with a toast before any code is sent.
        type(bind, R.id.et_mobile, "12");
        click(bind, R.id.btn_commit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String number = TestSupport.newPhone();
        type(bind, R.id.et_mobile, number);
        click(bind, R.id.btn_commit);
        Intent intent = started(bind, VerificationActivity.class);
        Bundle bundle = intent.getBundleExtra("bundle");
        // The verification bundle carries type mPhone, fromFlag bind and the QQ loginType "2".
        assertEquals("mPhone", bundle.getString("type"));
        assertEquals("bind", bundle.getString("fromFlag"));
        assertEquals("2", bundle.getString("loginType"));
        VerificationActivity verify = open(VerificationActivity.class, intent);
        enterCode(verify, BackendServer.lastSmsCode(number));
        started(verify, MainActivity.class);

        PhoneActivity again = fromLoginIcon(R.id.iv_login_qq);
        TestSupport.qqAnswers(again, openId);
        started(again, MainActivity.class);
    }

    @Test
    public void emailBindStartedFromFlutterReportsBindSuccess() {
        TestSupport.signIn(TestSupport.newPhone());
        Bundle fromFlutter = new Bundle();
        fromFlutter.putString("BIND_EMAIL_FROM_FLUTTER", "mail");
        BindingActivity bind = open(BindingActivity.class, new Intent(app, BindingActivity.class).putExtra("bundle", fromFlutter));
        // The BIND_EMAIL_FROM_FLUTTER extra switches the screen to email: the phone option is
        // disabled and the email row is shown.
        assertFalse(bind.findViewById(R.id.rb_phone).isEnabled());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_email).getVisibility());
        String email = "u" + System.nanoTime() + "@mail.example";
        type(bind, R.id.ed_email, email);
        click(bind, R.id.btn_commit);
        Intent intent = started(bind, VerificationActivity.class);
        // The binding screen finishes as soon as it starts verification.
        assertTrue(bind.isFinishing());
        assertEquals("mEmail", intent.getBundleExtra("bundle").getString("type"));

        List<Integer> flags = Collections.synchronizedList(new ArrayList<>());
        // Subscribes to RxBus events, and flag 10003 must arrive once the emailed code is entered.
        RxBusUtil.getDefault().toObservable(Event.class).subscribe(e -> flags.add(e.getFlag()));
        VerificationActivity verify = open(VerificationActivity.class, intent);
        enterCode(verify, BackendServer.lastSmsCode(email));
        waitFor(() -> flags.contains(10003));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void logoutFromFlutterClearsUserAndWishTabAsksToSignInAgain() {
        TestSupport.signIn(TestSupport.newPhone());
        MyFlutterActivity flutter = open(MyFlutterActivity.class, null);
        // flutterView is read by reflection to reach the Dart messenger.
        BinaryMessenger dart = ((io.flutter.view.FlutterView) ReflectionHelpers.getField(flutter, "flutterView")).getDartMessenger();
        // JUMP_TO_LOGIN_ACTIVITY passes NAME into LoginActivity's bundle, finishes the Flutter
        // screen and clears the stored token to an empty string.
        new MethodChannel(dart, "com.example.flutter/native").invokeMethod("JUMP_TO_LOGIN_ACTIVITY", Collections.singletonMap("NAME", "me"));
        assertEquals("me", started(flutter, LoginActivity.class).getBundleExtra("bundle").getString("NAME"));
        assertTrue(flutter.isFinishing());
        assertEquals("", SpEditor.getInstance(app).loadStringInfo("token"));

        MainActivity main = open(MainActivity.class, null);
        // With the token cleared, the my-center tab sends the user to LoginActivity.
        click(main, R.id.rb_my_center);
        started(main, LoginActivity.class);
    }

    @Test
    public void changePasswordReportsSuccessOrTheServersMessage() {
        TestSupport.signIn(TestSupport.newPhone());
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // The listener records only failure messages and the word "success"; the loading callbacks
        // do nothing.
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
        // The first request sets only a new password and must succeed; setting a wrong old
        // password then brings the server's error message to basicFailure.
        request.setNewPassword("secret1");
        presenter.changePassword(request);
        waitFor(() -> seen.contains("success"));
        request.setOldPassword("wrong");
        presenter.changePassword(request);
        waitFor(() -> seen.contains("原密码错误"));
    }
}
