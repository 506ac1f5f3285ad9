/*
 * Callbacks through which the add-wish screen receives results. Three deliver fetched wish index,
 * label list and wish history data, and two report that adding a wish or a wish tag succeeded.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.LabelListResponse;
import cn.com.zenvifen.httpclient.network.model.WishHistoryResponse;
import cn.com.zenvifen.httpclient.network.model.WishIndexResponse;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;

public interface AddWishListFragmentListener extends BasePresentListener {

  void updateWishList(WishIndexResponse wishIndexResponse);
  void updateLabelList(LabelListResponse labelListResponse);
  void updateWishHistory(WishHistoryResponse wishHistoryResponse);
  void addWishSuccess(NormalResponse response);
  void addWishTagSuccess(NormalResponse response);
}
