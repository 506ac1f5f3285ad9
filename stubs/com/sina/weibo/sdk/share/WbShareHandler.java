/*
 * Stand-in for the Weibo SDK 4.x's WbShareHandler (no registry serves the SDK; no Weibo client
 * here). Hand-over: shareMessage starts ACTION_SHARE for the Weibo client with the extras "text",
 * "title", "actionUrl" (from the TextObject), "image" (the ImageObject's Bitmap) and "clientOnly";
 * nothing resolves it here, and the app reads no share result.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * 需要先 WbSdk.install
     */
    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered) {
            return;
        }
        Intent intent = new Intent(ACTION_SHARE)
                .putExtra("appKey", WbSdk.getAuthInfo().getAppKey())
                .putExtra("clientOnly", clientOnly);
        if (message.textObject != null) {
            intent.putExtra("text", message.textObject.text)
                    .putExtra("title", message.textObject.title)
                    .putExtra("actionUrl", message.textObject.actionUrl);
        }
        if (message.imageObject != null) {
            intent.putExtra("image", message.imageObject.getImage());
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有微博客户端：分享不了，应用也不读结果
        }
    }
}
