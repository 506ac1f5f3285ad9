/*
 * Posts app notifications through one lazily built singleton. The first getInstance call captures
 * the context and caches the system notification service, channel id and default sound; later
 * calls reuse them. createNotify builds each notification from an event's title and subtitle.
 */
package com.obrinia.shengao.tool;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.obrinia.shengao.R;
import com.obrinia.shengao.event.NotifyMessageEvent;

public class NotifyManager {
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    @SuppressLint("StaticFieldLeak")
    private static volatile NotifyManager notifiManager;
    private static NotificationManager notificationManager;
    private static String channelId;

    private static Uri defaultSoundUri;

    /**
     * Double-checked locking: only the first call's context is stored, and contexts passed later
     * are ignored. The static fields are filled inside the lock before returning.
     */
    public static NotifyManager getInstance(Context context) {
        if (notifiManager == null) {
            synchronized (NotifyManager.class) {
                if (notifiManager == null) {
                    mContext = context;
                    notifiManager = new NotifyManager();
                    notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    channelId = mContext.getString(R.string.default_notification_channel_id);
                    defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
            }
        }
        return notifiManager;
    }

    /**
     * Tapping the notification fires pendingIntent and dismisses it.
     */
    public void createNotify(NotifyMessageEvent event, PendingIntent pendingIntent) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, channelId)
                .setSmallIcon(R.drawable.icon_app)
                .setContentTitle(event.getTitle())
                .setContentText(event.getSubTitle())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        // On Android 8.0 and later a notification needs a channel, so the channel is registered on
        // every call; registering an existing id again does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the one shown before.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
