/*
 * Loads home-screen data: a banner, plus two project lists fetched through the same getHomeData
 * repository call. The recommended and newest lists differ only in which listener callback
 * receives the HomeDataResponse, so which list comes back depends on the HomeDataRequest the
 * caller builds. Each call shows the loading indicator and receives results on the main thread. It
 * hides the indicator on error or completion and stores its Subscription in mSubscriptions.
 * Responses are forwarded without any result-code check.
 */
package com.obrinia.shengao.ui.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.request.HomeDataRequest;
import cn.com.zenvifen.httpclient.network.model.response.HomeBannerResponse;
import cn.com.zenvifen.httpclient.network.model.response.HomeDataResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.GetHomeDataListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 获取服务器基础数据
 */
public class GetHomeDataPresenter extends BasePresenter {
    private UserRepository userRepository;
    private GetHomeDataListener listener;

    public GetHomeDataPresenter(GetHomeDataListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * 获取首页广告图
     */
    public void getHomeBanner() {
        // The indicator is shared by all three methods, and each one hides it when its own request
        // ends, whether or not another is still running.
        listener.showLoadingProgress();
        Subscription subscription = this.userRepository.getHomeBanner().observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<HomeBannerResponse>() {

            @Override
            public void onCustomError(Throwable e) {
                final MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listener != null) {
                    listener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                    listener.hideLoadingProgress();
                }
            }

            @Override
            public void onCustomNext(HomeBannerResponse response) {
                // The banner response is forwarded as received, with no code check.
                listener.getBannerSuccess(response);
            }

            @Override
            public void onCustomCompleted() {
                listener.hideLoadingProgress();
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取首页推荐项目列表
     *
     * @param homeDataRequest
     */
    public void getHomeRecommendData(HomeDataRequest homeDataRequest) {
        listener.showLoadingProgress();
        // Uses the same endpoint as getHomeNewsData. Only the contents of homeDataRequest select
        // the list, and this method just routes the result to getHomeRecommendDataSuccess.
        Subscription subscription = this.userRepository.getHomeData(homeDataRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<HomeDataResponse>() {

            @Override
            public void onCustomError(Throwable e) {
                final MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listener != null) {
                    listener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                    // Hides the indicator here because the error path has no completion callback
                    // after it.
                    listener.hideLoadingProgress();
                }
            }

            @Override
            public void onCustomNext(HomeDataResponse response) {
                // Forwarded unchecked, so any status in the response must be handled by the
                // listener.
                listener.getHomeRecommendDataSuccess(response);
            }

            @Override
            public void onCustomCompleted() {
                listener.hideLoadingProgress();
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取首页最新项目列表
     *
     * @param homeDataRequest
     */
    public void getHomeNewsData(HomeDataRequest homeDataRequest) {
        listener.showLoadingProgress();
        // Same repository call as the recommended list, and the result is routed to
        // getHomeNewsDataSuccess instead.
        Subscription subscription = this.userRepository.getHomeData(homeDataRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<HomeDataResponse>() {

            @Override
            public void onCustomError(Throwable e) {
                final MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listener != null) {
                    listener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                    listener.hideLoadingProgress();
                }
            }

            @Override
            public void onCustomNext(HomeDataResponse response) {
                // Routing by method rather than by response content keeps the two lists apart even
                // though their responses share one type.
                listener.getHomeNewsDataSuccess(response);
            }

            @Override
            public void onCustomCompleted() {
                listener.hideLoadingProgress();
            }
        });
        // Registered in mSubscriptions with the other home requests.
        mSubscriptions.add(subscription);
    }
}
