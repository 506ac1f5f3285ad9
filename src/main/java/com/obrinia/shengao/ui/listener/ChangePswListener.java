/*
 * Callback for a successful password change; its empty default body makes overriding it optional.
 */
package com.obrinia.shengao.ui.listener;

import cn.com.zenvifen.generalui.listener.BasePresentListener;

public interface ChangePswListener extends BasePresentListener {
    default void changePasswordSuccess(){

    }
}
