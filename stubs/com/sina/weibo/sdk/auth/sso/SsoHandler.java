/*
 * Stand-in for the Weibo SDK 4.x's SsoHandler (no registry serves the SDK; no Weibo client here).
 * Hand-over, so a test can play the Weibo client:
 * - authorize(listener) starts ACTION_SSO for result with REQUEST_SSO; nothing resolves it here. If
 *   the system has no activity for it, the listener gets onFailure.
 * - The client answers with resultCode RESULT_OK and the extras "access_token", "uid" and
 *   "expires_in" (seconds, as a string), or with "error" and no token when sign-in failed.
 *   authorizeCallBack(REQUEST_SSO, resultCode, data) calls onSuccess(Oauth2AccessToken), onFailure
 *   (no token) or cancel() for RESULT_CANCELED.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public static final String ACTION_SSO = "com.sina.weibo.sdk.action.SSO";
    public static final int REQUEST_SSO = 31233;

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        try {
            activity.startActivityForResult(new Intent(ACTION_SSO), REQUEST_SSO);
        } catch (ActivityNotFoundException e) {
            listener.onFailure(new WbConnectErrorMessage("Weibo client not installed"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SSO) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.cancel();
            return;
        }
        String token = data.getStringExtra("access_token");
        if (TextUtils.isEmpty(token)) {
            listener.onFailure(new WbConnectErrorMessage(data.getStringExtra("error")));
            return;
        }
        listener.onSuccess(new Oauth2AccessToken(token, data.getStringExtra("uid"), data.getStringExtra("expires_in")));
    }
}
