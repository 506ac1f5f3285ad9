/*
 * Stand-in for the Weibo SDK 4.x's Oauth2AccessToken (no registry serves the SDK): a Weibo access
 * token, its uid and when it expires.
 */
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {

    private final String token;
    private final String uid;
    private final long expiresTime;

    /**
     * expiresIn 是从现在起的秒数
     */
    public Oauth2AccessToken(String token, String uid, String expiresIn) {
        this.token = token;
        this.uid = uid;
        this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
