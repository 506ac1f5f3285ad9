/*
 * Gathers app-level helpers: access to the MainApplication singleton, a direct phone call, and
 * installed-app checks for the QQ, Weibo and WeChat clients by package name.
 */
package com.obrinia.shengao.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obrinia.shengao.MainApplication;

public class AppTool {

    public static MainApplication getApp() {
        return MainApplication.getApp();
    }

    /**
     * 直接拨号，调用前需已获得 CALL_PHONE 权限
     */
    public static void call(Activity activity, String phone) {
        // ACTION_CALL dials at once, with no dialer screen; without CALL_PHONE granted,
        // startActivity throws a SecurityException. phone is placed after "tel:" exactly as given.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; on Android 11 and later
     * the package must also be visible to this app, or it reads as not installed.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
