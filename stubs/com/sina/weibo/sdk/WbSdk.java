/*
 * Stand-in for the Weibo SDK 4.x, which no registry serves: sign-in and share with Weibo, and there
 * is no Weibo client here, so install has nothing to set up. Hand-over formats: see
 * auth/sso/SsoHandler (sign-in) and share/WbShareHandler (share).
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    public static void install(Context context, AuthInfo info) {
    }
}
