/*
 * Stand-in for the Weibo SDK 4.x's WbAuthListener (no registry serves the SDK): the outcome of a
 * Weibo sign-in.
 */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
