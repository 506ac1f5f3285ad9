/*
 * Callback delivering the response of a successful STS token request; it has no default, so
 * implementers must provide it.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.response.GetStsTokenResponse;

public interface GetStsTokenListener extends BasePresentListener {
    void getStsTokenSuccess(GetStsTokenResponse responses);
}
