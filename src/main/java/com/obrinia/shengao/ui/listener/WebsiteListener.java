/*
 * Callback reporting the NormalResponse returned after adding a product to the wish list from the
 * website view.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;

public interface WebsiteListener extends BasePresentListener {

    void onAddWishProduct(NormalResponse normalResponse);
}
