/*
 * Callback delivering the HomeSearchResponse of a search to the search result view.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.HomeSearchResponse;

public interface SearchResultListener extends BasePresentListener {
    void updateSearchResult(HomeSearchResponse homeSearchResponse);
}
