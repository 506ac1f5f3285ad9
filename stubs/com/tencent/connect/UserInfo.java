/*
 * Stand-in for the QQ open SDK's UserInfo (no registry serves the SDK; no QQ server here): answers
 * getUserInfo with the QQ client's sign-in answer that gave this token, which holds the profile
 * fields (see com.tencent.tauth.Tencent for the hand-over format).
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onComplete(Tencent.answerFor(token.getAccessToken()));
    }
}
