/*
 * Reads device and app facts: the Android release string, the device model, and this app's version
 * name, which is never returned as null.
 */
package com.obrinia.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppUtil {

    /**
     * 系统版本，如 "11"
     */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 应用版本名，取不到时返回 ""（用作请求头，不能为 null）
     */
    public static String getVersionName(Context context) {
        // A null context gives "" instead of throwing, the same result as a package lookup
        // failure.
        if (context == null) {
            return "";
        }
        try {
            // Flags 0 asks for no extra package details; a manifest with no versionName leaves it
            // null, which is then mapped to "".
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
