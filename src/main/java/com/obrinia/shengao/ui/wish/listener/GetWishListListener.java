/*
 * Hands a fetched page of wish lists to the view, alongside the base callbacks.
 */
package com.obrinia.shengao.ui.wish.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.WishIndexResponse;

public interface GetWishListListener extends BasePresentListener {

    /**
     * 获取心愿单列表
     */
    void getWishListSuccess(WishIndexResponse response);
}
