/*
 * Single argument-free callback signalling that a password login succeeded.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;

public interface PasswordLoginListener extends BasePresentListener {


    void loginSuccess();
}
