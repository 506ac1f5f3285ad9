/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: sign-in and share
 * with QQ, and there is no QQ client here. Hand-over, so a test can play the QQ client:
 * - login(activity, scope, listener) starts ACTION_LOGIN for result with REQUEST_LOGIN (11101);
 *   nothing resolves it here. If the system has no activity for it, the listener gets onError.
 * - The client answers with resultCode RESULT_OK and the extra KEY_RESPONSE: a JSON string such as
 *   {"ret":0,"openid":"..","access_token":"..","expires_in":"7776000","nickname":"..","figureurl_qq_2":".."}.
 *   onActivityResultData(11101, resultCode, data, listener) calls onComplete(JSONObject) when "ret"
 *   is 0, onError(UiError) for another "ret" or an unreadable answer, onCancel() for RESULT_CANCELED.
 * - UserInfo.getUserInfo answers with the answer that gave the token in use, whose profile fields
 *   ("nickname", "figureurl_qq_2") the app reads.
 * - shareToQQ(activity, params, listener) starts ACTION_SHARE with the share params as extras for
 *   result with REQUEST_SHARE (10103); no client -> the listener gets onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {

    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final String ACTION_SHARE = "com.tencent.tauth.action.SHARE";
    public static final String KEY_RESPONSE = "key_response";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_SHARE = 10103;

    /**
     * 按 access_token 记下客户端返回的答复，UserInfo 从中读取资料
     */
    private static final Map<String, JSONObject> ANSWERS = new HashMap<>();

    private final QQToken qqToken = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        start(activity, new Intent(ACTION_LOGIN), REQUEST_LOGIN, listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        start(activity, new Intent(ACTION_SHARE).putExtras(params), REQUEST_SHARE, listener);
    }

    private static void start(Activity activity, Intent intent, int requestCode, IUiListener listener) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ client not installed"));
        }
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return;
        }
        try {
            JSONObject answer = new JSONObject(data.getStringExtra(KEY_RESPONSE));
            int ret = answer.getInt("ret");
            if (ret != 0) {
                listener.onError(new UiError(ret, answer.optString("msg")));
                return;
            }
            ANSWERS.put(answer.getString("access_token"), answer);
            listener.onComplete(answer);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "unreadable response"));
        }
    }

    /**
     * UserInfo 用：取得给出该 token 的那次答复
     */
    public static JSONObject answerFor(String accessToken) {
        return ANSWERS.get(accessToken);
    }

    /**
     * UserInfo 只凭 access_token 找资料，open id 无处可用
     */
    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken);
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
