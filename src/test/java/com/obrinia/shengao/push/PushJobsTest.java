/*
 * Plays the push SDK toward IntentService under Robolectric. One test lets sign-in start the
 * service with a client id, runs it and polls the backend until the user lists that id among its
 * devices. The other tests build transparent JSON messages, run them through the same service and
 * read the notification that NotifyManager's static manager posted. They then fire its content
 * intent and check which activity the application starts, and with which extras. All tests share
 * the application's shadow queues of started services and activities.
 */
package com.obrinia.shengao.push;

import static com.obrinia.shengao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.GTIntentService;
import com.obrinia.shengao.TestSupport;
import com.obrinia.shengao.WebsiteActivity;
import com.obrinia.shengao.event.NotifyMessageEvent;
import com.obrinia.shengao.tool.NotifyManager;
import com.obrinia.shengao.ui.space.SpaceDetailWebActivity;
import com.obrinia.shengao.ui.space.SpaceSecondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;

/** The push client id to the server, and a push message -> notification -> tap; the test plays the push SDK. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * The application whose shadow records the services and activities the code under test starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clientIdGivenOnStartIsRecordedForTheUser() {
        String phone = TestSupport.newPhone();
        TestSupport.signIn(phone);
        // Sign-in can start several services, so the queue is drained until an intent aimed at
        // IntentService turns up; that intent carries the client id extra.
        Intent registered = shadowOf(app).getNextStartedService();
        while (!IntentService.class.getName().equals(registered.getComponent().getClassName())) {
            registered = shadowOf(app).getNextStartedService();
        }
        String cid = registered.getStringExtra(GTIntentService.EXTRA_CLIENT_ID);
        // Running the service with that intent delivers the client id the way the SDK would.
        Robolectric.buildService(IntentService.class, registered).create().startCommand(0, 1);
        // The backend's users list is read by reflection, and the test polls until the user with
        // this phone has cid among its devices.
        List<?> users = ReflectionHelpers.getField(TestSupport.startBackend(), "users");
        waitFor(() -> users.stream().anyMatch(u -> phone.equals(ReflectionHelpers.getField(u, "phone"))
                && ((Collection<?>) ReflectionHelpers.getField(u, "devices")).contains(cid)));
    }

    /** Delivers a transparent message as the SDK does and returns the notification it shows. */
    private Notification push(int type, int linkId) {
        String payload = "{\"type\":" + type + ",\"link\":\"标题" + type + "\",\"linkH5\":\"http://h5/" + type + "\",\"linkId\":" + linkId
                + ",\"title\":\"通知" + type + "\",\"subTitle\":\"副标题" + type + "\"}";
        Robolectric.buildService(IntentService.class, GTIntentService.messageIntent(app, IntentService.class, "task", "msg" + type,
                payload.getBytes(StandardCharsets.UTF_8), "cid")).create().startCommand(0, 1);
        // The notification is read from NotifyManager's static manager under id 0.
        NotificationManager manager = ReflectionHelpers.getStaticField(NotifyManager.class, "notificationManager");
        return shadowOf(manager).getNotification(0);
    }

    private Intent tap(Notification notification) throws Exception {
        // Sending the content PendingIntent starts its target, which the application's shadow then
        // reports.
        notification.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void messageShowsNotificationWhoseTapOpensTheScreenForItsType() throws Exception {
        // screens is indexed by message type 0 to 5; types expects no "type" extra for type 0,
        // then "0" and "1".
        String[] screens = {SpaceSecondActivity.class.getName(), SpaceSecondActivity.class.getName(), SpaceSecondActivity.class.getName(),
                SpaceDetailWebActivity.class.getName(), WebsiteActivity.class.getName(), WebsiteActivity.class.getName()};
        String[] types = {null, "0", "1"};
        // Example: type 1 with linkId 41 opens SpaceSecondActivity with seriesId "41", type "0"
        // and a NotifyMessageEvent of type 1; types 4 and 5 open WebsiteActivity with the extras
        // nested in "bundle".
        for (int type = 0; type <= 5; type++) {
            Notification n = push(type, 40 + type);
            assertEquals("通知" + type, shadowOf(n).getContentTitle());
            assertEquals("副标题" + type, shadowOf(n).getContentText());
            Intent opened = tap(n);
            assertEquals(screens[type], opened.getComponent().getClassName());
            Bundle extras = type >= 4 ? opened.getBundleExtra("bundle") : opened.getExtras();
            assertEquals("标题" + type, extras.getString("title"));
            assertEquals("http://h5/" + type, extras.getString("LINK_URL"));
            if (type < 3) {
                assertEquals(String.valueOf(40 + type), extras.getString("seriesId"));
                assertEquals(types[type], extras.getString("type"));
                assertEquals(type, ((NotifyMessageEvent) extras.getSerializable("MESSAGE_EVENT")).getType());
            }
        }
        // For an unknown type the tap yields an intent with no component that no activity
        // resolves.
        Intent nothing = tap(push(9, 1));
        assertNull(nothing.getComponent());
        assertNull(nothing.resolveActivity(app.getPackageManager()));
    }

    @Test
    public void untappedNotificationReplacedByANewerOneOpensTheNewerContent() throws Exception {
        // The type-1 notification is left untapped; tapping the type-2 one must give its own
        // seriesId 31 and type "1", not the older extras.
        push(1, 11);
        Intent opened = tap(push(2, 31));
        assertEquals("31", opened.getStringExtra("seriesId"));
        assertEquals("1", opened.getStringExtra("type"));
        assertTrue(opened.getSerializableExtra("MESSAGE_EVENT") instanceof NotifyMessageEvent);
    }
}
