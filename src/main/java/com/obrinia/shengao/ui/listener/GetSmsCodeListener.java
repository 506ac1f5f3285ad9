/*
 * Callback receiving the result of a verification code request as a plain string.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;

public interface GetSmsCodeListener extends BasePresentListener {
    void getSmsCode(String responses);
}
