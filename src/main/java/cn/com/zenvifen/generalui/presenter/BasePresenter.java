/*
 * Gives each presenter one CompositeSubscription to which its request subscriptions are added.
 */
package cn.com.zenvifen.generalui.presenter;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类，收集各请求的订阅
 */
public class BasePresenter {

    protected CompositeSubscription mSubscriptions = new CompositeSubscription();
}
