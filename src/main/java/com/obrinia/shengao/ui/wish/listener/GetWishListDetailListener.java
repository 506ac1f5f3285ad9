/*
 * Hands the fetched wish list detail response to the view, alongside the base loading and failure
 * callbacks.
 */
package com.obrinia.shengao.ui.wish.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.response.WishListDetailResponse;

public interface GetWishListDetailListener extends BasePresentListener {

    /**
     * 获取心愿单详情
     */
    void getWishListDetailSuccess(WishListDetailResponse response);
}
