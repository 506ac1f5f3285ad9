/*
 * Stand-in for the Getui push SDK, which no registry serves (a push service: no Getui server here).
 * How it works: initialize(context, serviceClass) starts the given push service (a plain Service).
 * registerPushIntentService(context, intentServiceClass) then does what the SDK does once the device
 * is registered: it starts that GTIntentService with an intent carrying this install's client id
 * (32 hex characters, made once and kept in SharedPreferences "getui_stub"), and the service hands it
 * to onReceiveClientId. A test delivers a transparent message the same way, by starting the app's
 * GTIntentService with GTIntentService.messageIntent(...) (see GTIntentService). Only the members
 * this app calls.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        context.startService(new Intent(context, serviceClass));
        initialized = true;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        Intent intent = new Intent(context, intentServiceClass);
        intent.putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_CLIENT_ID);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context));
        context.startService(intent);
    }

    private static String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_stub", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    /**
     * 回执只有在 SDK 已初始化后才会被接受（这里没有服务器可发）
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return initialized;
    }
}
