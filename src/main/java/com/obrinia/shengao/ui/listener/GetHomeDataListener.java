/*
 * Callbacks for home screen data: banner, news and recommended items. Each has an empty default
 * body, so an implementer overrides only the ones it uses. News and recommended share one response
 * type.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.response.HomeBannerResponse;
import cn.com.zenvifen.httpclient.network.model.response.HomeDataResponse;

public interface GetHomeDataListener extends BasePresentListener {
    default void getBannerSuccess(HomeBannerResponse responses){

    }

    default void getHomeNewsDataSuccess(HomeDataResponse responses){

    }

    default void getHomeRecommendDataSuccess(HomeDataResponse responses){

    }
}
