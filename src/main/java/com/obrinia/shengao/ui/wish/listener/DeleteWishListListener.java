/*
 * Success callback after a wish list is deleted, alongside the base callbacks.
 */
package com.obrinia.shengao.ui.wish.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;

public interface DeleteWishListListener extends BasePresentListener {

    /**
     * 删除心愿单成功
     */
    void deleteWishListSuccess();
}
