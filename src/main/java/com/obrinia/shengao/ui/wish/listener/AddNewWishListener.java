/*
 * Success callback after a new wish list is created, alongside the base callbacks.
 */
package com.obrinia.shengao.ui.wish.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;

public interface AddNewWishListener extends BasePresentListener {
    /**
     * 新建心愿单成功
     */
    void addNewWishSuccess();
}
