/*
 * Stand-in for the Weibo SDK 4.x's WbShareHandler (no registry serves the SDK; no Weibo client
 * here). Hand-over: shareMessage starts ACTION_SHARE for the Weibo client with the extras "text",
 * "title", "actionUrl" (from the TextObject) and "image" (the ImageObject's Bitmap); nothing
 * resolves it here, and the app reads no share result.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * 没有微博客户端可注册
     */
    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(ACTION_SHARE)
                .putExtra("text", message.textObject.text)
                .putExtra("title", message.textObject.title)
                .putExtra("actionUrl", message.textObject.actionUrl)
                .putExtra("image", message.imageObject.getImage());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有微博客户端：分享不了，应用也不读结果
        }
    }
}
