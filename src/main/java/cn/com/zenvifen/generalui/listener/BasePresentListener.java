/*
 * Page callbacks for presenters: show and hide the loading dialog, and report failure messages.
 */
package cn.com.zenvifen.generalui.listener;

/**
 * Presenter 回调页面的公共部分
 */
public interface BasePresentListener {

    void showLoadingProgress();

    void hideLoadingProgress();

    void basicFailure(String msg);
}
