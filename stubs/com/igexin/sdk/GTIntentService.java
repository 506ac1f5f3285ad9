/*
 * Stand-in for the Getui push SDK's GTIntentService (no registry serves the SDK): the app's
 * subclass receives the SDK's callbacks. Each start intent is dispatched on the main thread:
 * EXTRA_ACTION = ACTION_CLIENT_ID with EXTRA_CLIENT_ID goes to onReceiveClientId (PushManager sends
 * it after registerPushIntentService); ACTION_MESSAGE_DATA with the extras of messageIntent(...)
 * goes to onReceiveMessageData as a GTTransmitMessage. A test plays the push server with
 * Robolectric.buildService(AppService.class, GTIntentService.messageIntent(...)).create().startCommand(0, 1).
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public static final String EXTRA_ACTION = "gt_action";
    public static final String EXTRA_CLIENT_ID = "gt_client_id";
    public static final int ACTION_CLIENT_ID = 1;
    public static final int ACTION_MESSAGE_DATA = 2;

    /**
     * 推送服务器下发的透传消息（测试用它扮演服务器）
     */
    public static Intent messageIntent(Context context, Class<? extends GTIntentService> serviceClass,
                                       String taskId, String messageId, byte[] payload, String clientId) {
        return new Intent(context, serviceClass)
                .putExtra(EXTRA_ACTION, ACTION_MESSAGE_DATA)
                .putExtra("taskid", taskId)
                .putExtra("messageid", messageId)
                .putExtra("payload", payload)
                .putExtra(EXTRA_CLIENT_ID, clientId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
            case ACTION_CLIENT_ID:
                onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
                break;
            case ACTION_MESSAGE_DATA:
                onReceiveMessageData(this, new GTTransmitMessage(getPackageName(),
                        intent.getStringExtra("taskid"), intent.getStringExtra("messageid"),
                        intent.getByteArrayExtra("payload"), intent.getStringExtra(EXTRA_CLIENT_ID)));
                break;
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
