/*
 * Callbacks for a saved wish list edit or amount change, and for a removed product.
 */
package com.obrinia.shengao.ui.wish.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;

public interface ModWishListListener extends BasePresentListener {

    /**
     * 修改心愿单成功
     */
    void modWishListSuccess();

    void deleteProduct();
}
