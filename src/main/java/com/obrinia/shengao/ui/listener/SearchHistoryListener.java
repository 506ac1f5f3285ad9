/*
 * Callback delivering hot search data, as a SearchHotResponse, to the search history view.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.SearchHotResponse;

public interface SearchHistoryListener extends BasePresentListener {
    void updateSearchHot(SearchHotResponse searchHotResponse);
}
