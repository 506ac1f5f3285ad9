/*
 * Callback delivering a SpaceSecondResponse list update, the same payload ProductSecondListener
 * carries under another name.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.SpaceSecondResponse;

public interface SpaceSecondListener extends BasePresentListener {


  void updateSpaceSecondList(SpaceSecondResponse spaceSecondResponse);

}
