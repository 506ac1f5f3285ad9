/*
 * Login callbacks: loginSuccess has an empty default and may be skipped, while thirdUrl, which
 * delivers a URL response, must be implemented.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;
import cn.com.zenvifen.httpclient.network.model.UrlResponse;
import cn.com.zenvifen.httpclient.network.model.response.LoginResponse;

public interface LoginListener extends BasePresentListener {

    default void loginSuccess(LoginResponse loginResponse){

    }

    void thirdUrl(UrlResponse urlResponse);
}
