/*
 * Callback reporting a successful device bind, with a payload typed as an SMS code response.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.response.SmsCodeResponse;

public interface DeviceListener extends BasePresentListener {

  void bindSuccess(SmsCodeResponse smsCodeResponse);
}
