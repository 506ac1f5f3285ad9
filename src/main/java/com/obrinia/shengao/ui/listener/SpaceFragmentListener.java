/*
 * Callback delivering a SpaceResponse list update, the same payload type ProductListener receives.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.SpaceResponse;

public interface SpaceFragmentListener extends BasePresentListener {


  void updateSpaceList(SpaceResponse spaceResponse);

}
