/*
 * Stand-in for the Weibo SDK 4.x's AuthInfo (no registry serves the SDK): the app key, redirect
 * URL and scope of a Weibo sign-in, which only a Weibo client would read; there is none here.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
