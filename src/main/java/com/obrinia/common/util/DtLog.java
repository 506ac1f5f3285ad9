/*
 * Wraps Logcat and Toast so null arguments do not crash: log calls turn a null tag or message into
 * the text "null", and toasts with a null context or message are skipped.
 */
package com.obrinia.common.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志与提示，tag、msg、context 为 null 时也不会出错
 */
public class DtLog {

    public static void d(String tag, String msg) {
        // String.valueOf maps a null tag or msg to the four-letter text "null" before it reaches
        // Log.
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showMessageShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shared by both toast methods; duration is Toast.LENGTH_LONG or Toast.LENGTH_SHORT.
     */
    private static void show(Context context, String msg, int duration) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }
}
