/*
 * Keeps one process-wide wrapper over a private SharedPreferences file named by SP_NAME, created
 * on the first getInstance and reused after that. Writes go through apply, so they return at once
 * and reach disk in the background.
 */
package com.obrinia.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的简单封装，全局一个实例
 */
public class SpEditor {

    private static final String SP_NAME = "shengao_sp";

    private static SpEditor instance;

    private final SharedPreferences sp;

    private SpEditor(Context context) {
        // The application context is used, so the singleton does not keep the caller's activity
        // alive.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 实例建好之后 context 不再使用，可以为 null
     */
    public static synchronized SpEditor getInstance(Context context) {
        // Only the first call needs a non-null context; synchronized stops two threads from both
        // creating an instance.
        if (instance == null) {
            instance = new SpEditor(context);
        }
        return instance;
    }

    /**
     * 没有保存过时返回 ""
     */
    public String loadStringInfo(String key) {
        return sp.getString(key, "");
    }

    public void saveStringInfo(String key, String value) {
        // apply updates the in-memory values at once and writes the file asynchronously, so a load
        // right after a save sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void saveBooleanInfo(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void saveIntInfo(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
