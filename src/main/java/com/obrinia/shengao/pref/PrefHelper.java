/*
 * Opens the app's private preference file named by PREF_NAME and hands out its SharedPreferences
 * or an editor for it.
 */
package com.obrinia.shengao.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地偏好存储 (SharedPreferences)，供 SearchHistoryPref 等使用。
 */
public class PrefHelper {

    private static final String PREF_NAME = "obrinia_pref";

    public static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Each call returns a new Editor; its changes take effect only after the caller calls
        // apply or commit.
        return getPref(context).edit();
    }
}
