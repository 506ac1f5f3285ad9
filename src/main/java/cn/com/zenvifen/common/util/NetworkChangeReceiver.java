/*
 * Turns connectivity broadcasts into one callback with connected and Wi-Fi flags. register
 * subscribes the receiver at runtime. mListener must be set before the first broadcast arrives,
 * since onReceive calls it without a null check.
 */
package cn.com.zenvifen.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态监听，动态注册
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public OnNetworkChangeListener mListener;

    public interface OnNetworkChangeListener {
        void onNetworkChanged(Context appContext, boolean isConnected, boolean isWifi);
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, info is null, which counts as disconnected.
        boolean isConnected = info != null && info.isConnected();
        // The isConnected guard keeps a null info from being dereferenced, and a disconnected
        // network reports isWifi false.
        boolean isWifi = isConnected && info.getType() == ConnectivityManager.TYPE_WIFI;
        // Passes the application context rather than the receiving one.
        mListener.onNetworkChanged(context.getApplicationContext(), isConnected, isWifi);
    }
}
