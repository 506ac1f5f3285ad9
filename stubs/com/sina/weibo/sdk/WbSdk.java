/*
 * Stand-in for the Weibo SDK 4.x, which no registry serves: sign-in and share with Weibo, and there
 * is no Weibo client here. install keeps the app's AuthInfo for SsoHandler and WbShareHandler.
 * Hand-over formats: see auth/sso/SsoHandler (sign-in) and share/WbShareHandler (share).
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
