package com.obrinia.shengao;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.obrinia.common.util.SpEditor;
import com.obrinia.shengao.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.com.zenvifen.repository.datasource.local.UserLocalData;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the tests share: the backend replacement (started in-process once per sandbox, before the
 * app reads its settings), fresh users, waiting on the main looper, the user's taps and typing, the
 * screens a screen opens and what it shows, and the QQ, Weibo and WeChat clients answering a sign-in.
 */
public final class TestSupport {

    private static BackendServer server;

    private static final AtomicLong PHONE = new AtomicLong(13000000000L + System.currentTimeMillis() % 1000000 * 1000);

    private TestSupport() {
    }

    /** Starts the backend replacement on a free port and points the app's settings at it. */
    public static synchronized BackendServer startBackend() {
        if (server == null) {
            server = BackendServer.start(0);
            String host = "http://127.0.0.1:" + server.port();
            System.setProperty("wishlist.api.url", host + "/");
            System.setProperty("wishlist.oss.endpoint", host);
            System.setProperty("wishlist.weibo.api.url", host + "/");
        }
        return server;
    }

    /** A phone number that no user of the replacement has yet. */
    public static String newPhone() {
        return String.valueOf(PHONE.incrementAndGet());
    }

    /**
     * Signs the app in as the replacement's user of this phone number: asks for an SMS code, reads it
     * as the user reads the SMS, signs in, and keeps the token and user id where the app's sign-in
     * keeps them. Returns the token.
     */
    public static String signIn(String phone) {
        post("login/code", "{\"account\":\"" + phone + "\",\"codeType\":1}");
        String code = BackendServer.lastSmsCode(phone);
        JsonObject data = post("login/signin", "{\"account\":\"" + phone + "\",\"code\":\"" + code + "\"}")
                .getAsJsonObject("data");
        String token = data.get("token").getAsString();
        Context app = RuntimeEnvironment.getApplication();
        SpEditor.getInstance(app).saveStringInfo("token", token);
        UserLocalData.getInstance(app).setAuthorization(token);
        UserLocalData.getInstance(app).setUserLoginId(data.get("id").getAsString());
        return token;
    }

    /** Signs the app out the way the app does (the saved user survives between tests otherwise). */
    public static void signOut() {
        UserLocalData.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
    }

    private static JsonObject post(String path, String json) {
        Request request = new Request.Builder().url(System.getProperty("wishlist.api.url") + path)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
            if (!"200".equals(reply.get("code").getAsString())) {
                throw new AssertionError(path + ": " + reply);
            }
            return reply;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the view, then runs the main looper (which also lets ButterKnife take the next tap). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen that {@code from} opens next and checks that it is of that class. */
    public static Intent started(Activity from, Class<?> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types the keyword into the search box within {@code screen} and presses the keyboard's search key. */
    public static void search(View screen, String keyWord) {
        EditText box = screen.findViewById(R.id.et_index_search);
        box.setText(keyWord);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Plays the QQ client: waits for the screen's QQ login and answers it as the QQ user of that open id. */
    public static void qqAnswers(Activity screen, String openId) {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(Tencent.ACTION_LOGIN, login.getAction());
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE,
                "{\"ret\":0,\"openid\":\"" + openId + "\",\"access_token\":\"t" + openId + "\",\"expires_in\":\"7776000\","
                        + "\"nickname\":\"QQ用户\",\"figureurl_qq_2\":\"http://q/1.jpg\"}"));
    }

    /** Plays the Weibo client: waits for the screen's Weibo sign-in and answers it as the Weibo user of that uid. */
    public static void weiboAnswers(Activity screen, String uid) {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent sso = shadowOf(screen).getNextStartedActivity();
        assertEquals(SsoHandler.ACTION_SSO, sso.getAction());
        shadowOf(screen).receiveResult(sso, Activity.RESULT_OK, new Intent().putExtra("access_token", "wb_" + uid)
                .putExtra("uid", uid).putExtra("expires_in", "3600"));
    }

    /** Plays the WeChat client granting an auth request: its SDK starts the app's WXEntryActivity with the code. */
    public static WXEntryActivity weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + MainApplication.APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The row a list shows for that position, laid out on a 1080x1920 screen as a user scrolls to it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the shown TextViews (buttons too) on the activity's screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
