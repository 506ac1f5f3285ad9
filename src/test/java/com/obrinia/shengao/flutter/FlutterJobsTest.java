/*
 * Plays the Dart module against MyFlutterActivity and MyFlutterTestActivity under Robolectric,
 * sending method calls and event-stream "listen" messages through each screen's Dart messenger.
 * Each test then checks which activity the screen starts, with which extras, and which JSON
 * messages come back on flutter_message_plugin. openSignedIn signs in, opens the screen from the
 * home tab and installs a handler that fills the shared messages list, which assertMessage then
 * drains oldest first. Each test calls openSignedIn before anything else, so the list and the
 * screen field refer to the screen it uses. callOn builds an argument map from key/value pairs and
 * reads the reply right after invoking, so only a reply given during the call is seen.
 */
package com.obrinia.shengao.flutter;

import static com.obrinia.shengao.TestSupport.started;
import static com.obrinia.shengao.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obrinia.common.util.SpEditor;
import com.obrinia.shengao.MainActivity;
import com.obrinia.shengao.R;
import com.obrinia.shengao.TestSupport;
import com.obrinia.shengao.WebsiteActivity;
import com.obrinia.shengao.flutter.plugin.FlutterPluginCounter;
import com.obrinia.shengao.flutter.plugin.FlutterPluginJumpToAct;
import com.obrinia.shengao.ui.login.BindingActivity;
import com.obrinia.shengao.ui.product.ProductSecondActivity;
import com.obrinia.shengao.ui.space.SpaceSecondActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The Flutter user screen, the avatar upload and MyFlutterTestActivity; the test plays the Dart module. */
@RunWith(RobolectricTestRunner.class)
public class FlutterJobsTest {

    /**
     * Raw messages from flutter_message_plugin in arrival order; assertMessage removes from the
     * front, while the avatar test only reads the first entry.
     */
    private final List<String> messages = new ArrayList<>();

    /**
     * Controller of the screen opened last by openSignedIn; the reopen test destroys it to close
     * the first screen before it opens a second one.
     */
    private ActivityController<MyFlutterActivity> screen;

    /** Signs in a fresh user and opens the Flutter screen from the home tab, listening on flutter_message_plugin. */
    private MyFlutterActivity openSignedIn() {
        // The token signIn returns must later equal the screen's authorization field, which ties
        // the screen to this signed-in user.
        String token = TestSupport.signIn(TestSupport.newPhone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_go_to_user).performClick();
        // The intent the home tab started is reused, so the screen is built with whatever extras
        // the home tab gave it.
        Intent intent = started(main, MyFlutterActivity.class);
        screen = Robolectric.buildActivity(MyFlutterActivity.class, intent).setup();
        MyFlutterActivity act = screen.get();
        // The test stands in for Dart here: every message the screen sends on this channel is cast
        // to String and appended to messages.
        act.flutterView.getDartMessenger().setMessageHandler("flutter_message_plugin", (m, r) -> messages.add((String) m));
        assertEquals(token, act.authorization);
        return act;
    }

    /**
     * Every native method of the user screen goes through the com.example.flutter/native channel.
     */
    private static Object call(MyFlutterActivity act, String method, Object... keyValues) {
        return callOn(act.flutterView.getDartMessenger(), "com.example.flutter/native", method, keyValues);
    }

    /** Invokes a method from the Dart end; returns its result, "notImplemented" or "no reply". */
    private static Object callOn(BinaryMessenger dart, String channel, String method, Object... keyValues) {
        // keyValues alternate names and values, so "type", 2 becomes the entry type=2; an odd
        // count puts keyValues[i + 1] out of range.
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        // A one-element array lets the anonymous Result write the reply; the "no reply" default
        // stays when the handler has not answered by the time invokeMethod returns.
        Object[] answer = {"no reply"};
        new MethodChannel(dart, channel).invokeMethod(method, args, new MethodChannel.Result() {
            public void success(Object result) {
                answer[0] = result;
            }

            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        });
        // Read right after invokeMethod, so a reply that comes later is never seen here.
        return answer[0];
    }

    /**
     * Each call consumes one entry from the shadow's queue of started activities and gives null
     * once the queue is empty.
     */
    private static Intent next(Activity act) {
        return shadowOf(act).getNextStartedActivity();
    }

    /** The next message on flutter_message_plugin (the screen sends some after a delay). */
    private void assertMessage(int flag, String data) {
        // Each poll advances the main looper by 100 ms so that messages the screen posts with a
        // delay can fire.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !messages.isEmpty();
        });
        // The oldest message is parsed as JSON carrying an int flag and a string data field, and
        // it is removed so the next call sees the one after it.
        JsonObject json = new Gson().fromJson(messages.remove(0), JsonObject.class);
        assertEquals(flag, json.get("flag").getAsInt());
        assertEquals(data, json.get("data").getAsString());
    }

    @Test
    public void userScreenHandsOverTokenAndRunsNativeMethods() {
        MyFlutterActivity act = openSignedIn();
        BinaryMessenger dart = act.flutterView.getDartMessenger();
        List<Object> events = new ArrayList<>();
        // Subscribing to the event channel the way Dart's listen does; the first event must carry
        // flag 1002 with the screen's token as data.
        dart.setMessageHandler("com.example.flutter/event", (e, r) -> events.add(e));
        dart.send("com.example.flutter/event", new MethodCall("listen", null), null);
        JsonObject first = new Gson().fromJson((String) events.get(0), JsonObject.class);
        assertEquals(1002, first.get("flag").getAsInt());
        assertEquals(act.authorization, first.get("data").getAsString());

        // screens is indexed by jump type 0 to 4, while types only holds the expected "type" extra
        // for jump types 0 to 2.
        Class<?>[] screens = {SpaceSecondActivity.class, ProductSecondActivity.class, ProductSecondActivity.class,
                WebsiteActivity.class, WebsiteActivity.class};
        String[] types = {"0", "0", "1"};
        for (int type = 0; type <= 4; type++) {
            call(act, "JUMP_TO_NATIVE_TYPE", "type", type, "value", "http://h5/" + type, "title", "T", "seriesId", "3" + type);
            Intent opened = started(act, screens[type]);
            Bundle extras = type >= 3 ? opened.getBundleExtra("bundle") : opened.getExtras();
            assertEquals("http://h5/" + type, extras.getString("LINK_URL"));
            if (type < 3) {
                assertEquals("3" + type, extras.getString(type == 0 ? "seriesId" : "id"));
                assertEquals(types[type], extras.getString("type"));
            }
        }
        // An unknown jump type starts no activity.
        call(act, "JUMP_TO_NATIVE_TYPE", "type", 9);
        assertNull(next(act));

        call(act, "BIND_PHONE", "BIND_PHONE_FROM_FLUTTER", "phone");
        Bundle bind = started(act, BindingActivity.class).getBundleExtra("bundle");
        assertEquals("phone", bind.getString("BIND_PHONE_FROM_FLUTTER"));
        call(act, "BIND_EMAIL", "BIND_EMAIL_FROM_FLUTTER", "mail");
        assertEquals("mail", started(act, BindingActivity.class).getBundleExtra("bundle").getString("BIND_EMAIL_FROM_FLUTTER"));

        // The permission is granted first, so the call goes straight to an ACTION_CALL intent
        // whose data is a tel: uri of the number.
        shadowOf(act).grantPermissions(Manifest.permission.CALL_PHONE);
        call(act, "CALL_PHONE", "CALL_PHONE", "4000000000");
        Intent dial = next(act);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // the log channel takes the call (the app's log level prints nothing) and sends no reply
        assertEquals("no reply", callOn(dart, "x_log", "logJson", "tag", "flutter", "msg", "{\"a\":1}"));
        // An unknown method is answered with notImplemented rather than leaving the "no reply"
        // default.
        assertEquals("notImplemented", call(act, "UNKNOWN"));

        // QQ: the QQ client answers the login, the profile is read and the account bound
        call(act, "TAKE_QQ");
        // nanoTime gives each run its own QQ id, and the screen must then report BIND_SUCCESS with
        // flag 1003.
        TestSupport.qqAnswers(act, "qq" + System.nanoTime());
        assertMessage(1003, "BIND_SUCCESS");

        // Weibo: the Weibo client answers, the profile comes from users/show.json, then the bind
        waitFor(() -> ReflectionHelpers.getField(act, "mSsoHandler") != null);
        Object sso = ReflectionHelpers.getField(act, "mSsoHandler");
        ReflectionHelpers.setField(act, "mSsoHandler", null); // as before its Weibo address came back
        call(act, "TAKE_WEI_BO");
        ReflectionHelpers.setField(act, "mSsoHandler", sso);
        call(act, "TAKE_WEI_BO");
        TestSupport.weiboAnswers(act, String.valueOf(System.nanoTime()));
        assertMessage(1003, "BIND_SUCCESS");

        // WeChat: the WeChat client returns the auth code to WXEntryActivity, which hands it to this screen
        call(act, "TAKE_WEI_CHAT");
        // The WeChat id is made unique with nanoTime, like the QQ and Weibo ids above.
        TestSupport.weChatAnswers("wx" + System.nanoTime());
        assertMessage(1003, "BIND_SUCCESS");

        // JUMP_TO_NATIVE finishes the Flutter screen.
        call(act, "JUMP_TO_NATIVE");
        assertTrue(act.isFinishing());
    }

    @Test
    public void reopenedScreenBindsOneWeChatGrantOnce() {
        // Both screens hand their messages to the same list, so a reply from the destroyed first
        // screen would show up as an extra entry.
        openSignedIn();
        screen.destroy();
        MyFlutterActivity act = openSignedIn();
        call(act, "TAKE_WEI_CHAT");
        TestSupport.weChatAnswers("wx" + System.nanoTime());
        assertMessage(1003, "BIND_SUCCESS");
        // The test waits up to about one second for any further message; the wait ends either way,
        // and the list must then be empty.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> !messages.isEmpty() || System.currentTimeMillis() > end);
        assertEquals("the closed screen bound nothing", Collections.emptyList(), messages);
    }

    @Test
    public void aFailedBindShowsTheServersMessage() {
        MyFlutterActivity act = openSignedIn();
        // Overwriting the stored AUTHORIZATION with "stale" makes the bind fail, and the screen
        // must show the server's message as a toast.
        SpEditor.getInstance(act).saveStringInfo("AUTHORIZATION", "stale");
        call(act, "TAKE_WEI_CHAT");
        TestSupport.weChatAnswers("wx" + System.nanoTime());
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        MyFlutterActivity act = openSignedIn();
        // The picker is opened only after the screen holds a securityToken.
        waitFor(() -> act.securityToken != null);
        shadowOf(act).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        call(act, "TAKE_PHOTO");
        // TAKE_PHOTO must start the camera picker activity once and queue nothing else.
        started(act, PictureSelectorCameraEmptyActivity.class);
        assertNull(next(act));
        Thread.sleep(900); // the picker ignores a second start within 800 ms
        call(act, "OPEN_GALLERY");
        // The gallery is started for a result, so its intent is the one the test answers through
        // receiveResult.
        Intent gallery = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());

        File cut = new File(act.getCacheDir(), "cut.jpg");
        // These bytes are written as the cropped image, and the stored object must later match
        // them byte for byte.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(cut.toPath(), image);
        LocalMedia media = new LocalMedia();
        // The media is marked as cut and given cutPath, which points the screen at the file
        // written above.
        media.setCut(true);
        media.setCutPath(cut.getPath());
        shadowOf(act).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitFor(() -> !messages.isEmpty());
        JsonObject json = new Gson().fromJson(messages.get(0), JsonObject.class);
        // Flag 1001 carries the uploaded url, which must start with the configured OSS endpoint
        // followed by /images/userId.
        assertEquals(1001, json.get("flag").getAsInt());
        String url = json.get("data").getAsString();
        assertTrue(url.startsWith(System.getProperty("wishlist.oss.endpoint") + "/images/userId"));
        // The url is fetched over HTTP, and the stored body must equal the bytes that were
        // written.
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(image, stored.body().bytes());
        }
    }

    @Test
    public void testActivityRegistersBothPluginsWhichAnswer() {
        MyFlutterTestActivity act = Robolectric.buildActivity(MyFlutterTestActivity.class).setup().get();
        assertTrue(act.hasPlugin(FlutterPluginJumpToAct.CHANNEL) && act.hasPlugin(FlutterPluginCounter.CHANNEL));
        BinaryMessenger dart = act.getFlutterView().getDartMessenger();
        // JUMP_TO_NATIVE on the jump plugin answers with a null success and starts MainActivity.
        assertNull(callOn(dart, FlutterPluginJumpToAct.CHANNEL, "JUMP_TO_NATIVE"));
        started(act, MainActivity.class);

        List<Object> counts = new ArrayList<>();
        dart.setMessageHandler(FlutterPluginCounter.CHANNEL, (e, r) -> counts.add(e));
        dart.send(FlutterPluginCounter.CHANNEL, new MethodCall("listen", null), null);
        // 3.5 seconds of looper time after listen give the counts 1, 2 and 3, about one per
        // second; after cancel, three more seconds add nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(Arrays.asList(1, 2, 3), counts);
        dart.send(FlutterPluginCounter.CHANNEL, new MethodCall("cancel", null), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, counts.size());
    }
}
