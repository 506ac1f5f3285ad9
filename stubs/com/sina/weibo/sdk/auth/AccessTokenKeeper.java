/*
 * Stand-in for the Weibo SDK 4.x's AccessTokenKeeper (no registry serves the SDK): keeps the Weibo
 * token in SharedPreferences "weibo_sdk_token" (uid, access_token, expires_time).
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences("weibo_sdk_token", Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_time", token.getExpiresTime())
                .apply();
    }
}
