/*
 * Success callbacks for adding, changing and deleting a wish label, one method per operation,
 * alongside the base loading and failure callbacks.
 */
package com.obrinia.shengao.ui.wish.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;

public interface WishLabelListener extends BasePresentListener {
    /**
     * 新建分类成功
     */
    void addNewWishLabelSuccess();

    /**
     * 修改分类成功
     */
    void modWishLabelSuccess();

    /**
     * 删除分类成功
     */
    void deleteWishLabelSuccess();
}
