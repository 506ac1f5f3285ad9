package com.obrinia.shengao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.obrinia.common.util.SpEditor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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
 * app reads its settings), waiting on the main looper, and what a screen shows.
 */
public final class TestSupport {

    private static BackendServer server;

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
