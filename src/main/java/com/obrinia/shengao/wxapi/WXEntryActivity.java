/*
 * Receives WeChat SDK callbacks and passes a granted sign-in code on to the app. onCreate hands
 * the launching intent to the shared MainApplication.api, which calls back onReq or onResp on this
 * activity. A successful auth response's code goes to one of two event buses, chosen by
 * MainApplication.messageFromWhichActivity, which the screen that asked for auth must already have
 * set. Every path ends in finish(), so the activity never stays on screen.
 */
package com.obrinia.shengao.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.com.zenvifen.common.model.Event;
import cn.com.zenvifen.common.util.CommonConstant;
import cn.com.zenvifen.common.util.RxBusUtil;

import com.obrinia.shengao.MainApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：授权成功后把 code 交给发起授权的页面（1 Flutter 页走 RxBus，2 登录页走 EventBus）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when it cannot dispatch the intent, so no callback will close
        // the activity and it finishes here instead.
        if (!MainApplication.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that WeChat sends to the app are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Share responses, cancelled or denied sign-ins and any other response fall through to
        // finish() with nothing posted.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The COMMAND_SENDAUTH check above is what makes this cast hold.
            String code = ((SendAuth.Resp) baseResp).code;
            // The flag is read only now, so it must be set before auth starts; any value other
            // than 1 or 2 drops the code.
            if (MainApplication.messageFromWhichActivity == 1) {
                RxBusUtil.getDefault().post(new Event(CommonConstant.EventFlag.WEI_XIN_CODE_FROM_FLUTTER, code));
            } else if (MainApplication.messageFromWhichActivity == 2) {
                EventBus.getDefault().post(new Event(CommonConstant.EventFlag.WEI_XIN_CODE_FROM_LOGIN, code));
            }
        }
        finish();
    }
}
