/*
 * Builds a WeChat web-page share request and sends it through the api registered on
 * MainApplication. getInstance lazily creates one shared instance, ignoring its Context; the
 * object holds no state, so each shareUrlToWx call stands alone.
 */
package com.obrinia.shengao.wxapi;

import android.content.Context;

import com.obrinia.shengao.MainApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 微信分享: 网页链接分享到会话或朋友圈, 经 MainApplication 注册的 api 发出.
 */
public class WxShareUtil {

    private static WxShareUtil instance;

    public static synchronized WxShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WxShareUtil();
        }
        return instance;
    }

    /**
     * @param thumb 缩略图路径, 调用方都传空, 故不带缩略图
     * @param scene 0 会话, 1 朋友圈
     */
    public void shareUrlToWx(String url, String title, String description, String thumb, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A fixed prefix plus the millisecond clock, so requests sent in different milliseconds
        // get different transaction tags.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Every scene other than 1 goes to a chat session, so 0 and also 2 share to a
        // conversation.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The boolean sendReq returns is ignored.
        MainApplication.api.sendReq(req);
    }
}
