/*
 * Stand-in for the Getui push SDK's PushService (no registry serves the SDK): the push service
 * that PushManager.initialize starts. Nothing connects to Getui here, so it only stays started.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
