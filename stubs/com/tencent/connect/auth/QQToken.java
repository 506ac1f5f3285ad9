/*
 * Stand-in for the QQ open SDK's QQToken (no registry serves the SDK): the access token of a QQ
 * sign-in.
 */
package com.tencent.connect.auth;

public class QQToken {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
