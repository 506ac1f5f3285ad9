/*
 * Two callbacks sharing one third-party login response type: one for fetched login data, the other
 * for the bindPercent result.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.response.ThirdLoginResponse;

public interface GetThirdLoginDataListener extends BasePresentListener {
    void getThirdLoginDataSuccess(ThirdLoginResponse responses);
    void bindPercentThirdLoginDataSuccess(ThirdLoginResponse responses);
}
