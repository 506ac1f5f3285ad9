package com.obrinia.shengao.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obrinia.shengao.MainApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享: 网页链接分享到会话或朋友圈.
 */
public class WxShareUtil {

    private static WxShareUtil instance;
    private final IWXAPI api;

    private WxShareUtil(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), MainApplication.APP_ID, false);
        api.registerApp(MainApplication.APP_ID);
    }

    public static synchronized WxShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WxShareUtil(context);
        }
        return instance;
    }

    /**
     * @param thumb 缩略图的本地路径, 为空则不带缩略图
     * @param scene 0 会话, 1 朋友圈
     */
    public void shareUrlToWx(String url, String title, String description, String thumb, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        Bitmap bitmap = TextUtils.isEmpty(thumb) ? null : BitmapFactory.decodeFile(thumb);
        if (bitmap != null) {
            msg.setThumbImage(bitmap);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
