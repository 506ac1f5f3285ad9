/*
 * Two argument-free success callbacks, loginBindAccount and percentBindAccount, both of which
 * implementers must provide.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;

public interface LoginBindAccountListener extends BasePresentListener {
    void loginBindAccountSuccess();
    void percentBindAccountSuccess();
}
