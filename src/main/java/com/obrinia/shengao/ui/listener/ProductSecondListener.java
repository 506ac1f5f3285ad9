/*
 * Callback delivering a SpaceSecondResponse, the same payload SpaceSecondListener carries under
 * another method name.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.SpaceSecondResponse;

public interface ProductSecondListener extends BasePresentListener {


  void updateProductSecond(SpaceSecondResponse spaceSecondResponse);

}
