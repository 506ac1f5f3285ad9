/*
 * Callback through which a presenter hands a SpaceResponse to the product view.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.SpaceResponse;

public interface ProductListener extends BasePresentListener {


  void updateProduct(SpaceResponse spaceResponse);

}
