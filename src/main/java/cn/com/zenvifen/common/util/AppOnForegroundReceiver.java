/*
 * Counts started activities to report foreground and background switches to one listener. register
 * installs this object as the lifecycle callbacks; only the started and stopped callbacks change
 * the count. register must run before the first activity starts, because the callbacks call the
 * listener without a null check.
 */
package cn.com.zenvifen.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 前后台切换监听：按可见页面数判断，0 -> 1 为回到前台，1 -> 0 为进入后台
 */
public class AppOnForegroundReceiver implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onStart and onStop; 0 means the app is in the background.
     */
    private int startedCount;

    private StateListener listener;

    public interface StateListener {
        void onAppChange(boolean isForeground);
    }

    public void register(Application app, StateListener listener) {
        this.listener = listener;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment means only the 0 to 1 step reports foreground. Moving between two
        // activities reports nothing, because the new one starts (1 to 2) before the old one stops
        // (2 to 1).
        if (startedCount++ == 0) {
            listener.onAppChange(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement means background fires only when the last started activity stops.
        if (--startedCount == 0) {
            listener.onAppChange(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
