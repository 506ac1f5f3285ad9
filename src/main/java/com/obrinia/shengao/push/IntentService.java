/*
 * Handles push SDK callbacks in a GTIntentService. When the SDK reports this device's client id,
 * the id is sent with device details to DevicePresenter, and this service is the presenter's
 * listener. When a transparent message arrives, it is acknowledged, its payload is parsed as a
 * NotifyMessageEvent, and it is shown as a notification whose tap fires the Intent built by
 * JumpActivityManager. The remaining callbacks only print or do nothing.
 */
package com.obrinia.shengao.push;

import android.app.PendingIntent;
import android.content.Context;

import cn.com.zenvifen.httpclient.network.model.request.DeviceRequest;
import cn.com.zenvifen.httpclient.network.model.response.SmsCodeResponse;
import cn.com.zenvifen.repository.Injection;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.obrinia.common.util.AppUtil;
import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.event.NotifyMessageEvent;
import com.obrinia.shengao.manager.JumpActivityManager;
import com.obrinia.shengao.tool.NotifyManager;
import com.obrinia.shengao.ui.listener.DeviceListener;
import com.obrinia.shengao.ui.presenter.DevicePresenter;

import io.flutter.Log;

public class IntentService extends GTIntentService implements DeviceListener {

    /**
     * Created in onCreate, which the service lifecycle runs before any SDK callback, so
     * onReceiveClientId can use it.
     */
    private DevicePresenter mDevicePresenter;

    public IntentService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDevicePresenter = new DevicePresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * Kept only so bindSuccess can log which id was reported.
     */
    private String pushCid;

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        // Runs whenever the SDK delivers a client id, and each delivery sends a new bind request.
        pushCid = clientId;
        DeviceRequest request = new DeviceRequest();
        request.setOsVersion(AppUtil.getSDKVersionName());
        request.setDeviceName(AppUtil.getModel());
        request.setPushCid(clientId);
        XLog.e(clientId + "推送id");
        request.setPushPlatform("0");
        mDevicePresenter.bindDevice(request);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();


        // Feedback is sent before the payload is checked, so messages with a null payload are
        // acknowledged too.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid);

        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d("GTIntentService", "receiver payload = " + data);
            createNotification(data, context);
        }

        Log.d("GTIntentService", "----------------------------------------------------------------------------------------------");
    }

    private void createNotification(String data, Context context) {
        // Gson maps the payload's JSON fields onto NotifyMessageEvent by name; a malformed payload
        // makes it throw here.
        NotifyMessageEvent result = new Gson().fromJson(data, NotifyMessageEvent.class);
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once. Every notification uses request
        // code 0, so FLAG_UPDATE_CURRENT gives the replacing notification its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, JumpActivityManager.getInstance(context).buildIntent(result), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // NotifyManager gets the event for the notification content and the PendingIntent to fire
        // on tap.
        NotifyManager.getInstance(this).createNotify(result, pendingIntent);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        System.out.println(online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        System.out.println(cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        System.out.println(msg.getContent());
        System.out.println(msg.getTitle());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        System.out.println("11111111-通知" + msg.getContent());
    }

    /**
     * These DeviceListener callbacks are empty, so a bind's progress and any failure message are
     * dropped.
     */
    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void basicFailure(String failure) {

    }

    @Override
    public void hideLoadingProgress() {

    }


    /**
     * Only logs the reported id; the response itself is not read.
     */
    @Override
    public void bindSuccess(SmsCodeResponse response) {
        DtLog.d("上报推送ID成功", pushCid);
    }

}
