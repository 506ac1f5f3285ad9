/*
 * Stand-in for the QQ open SDK's UserInfo (no registry serves the SDK; no QQ server here): answers
 * getUserInfo from the profile fields of the QQ client's sign-in answer that gave this token (see
 * com.tencent.tauth.Tencent for the hand-over format).
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject answer = Tencent.answerFor(token.getAccessToken());
        if (answer == null || !answer.has("nickname")) {
            listener.onError(new UiError(100030, "no profile for this token", null));
            return;
        }
        listener.onComplete(answer);
    }
}
