/*
 * Runs a home search: homeSearch shows the loading indicator, sends a HomeSearchRequest through
 * UserRepository.homeSearch and delivers the HomeSearchResponse on the Android main thread to
 * SearchResultListener. Code "200" passes the response to updateSearchResult, while other codes
 * and errors go to basicFailure. The indicator is hidden on error or on completion, and the
 * subscription is kept in the inherited mSubscriptions.
 */
package com.obrinia.shengao.ui.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.HomeSearchResponse;
import cn.com.zenvifen.httpclient.network.model.request.HomeSearchRequest;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.SearchResultListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchResultPresenter extends BasePresenter {

    private UserRepository userRepository;
    private SearchResultListener listener;

    /**
     * Repository first, listener second.
     */
    public SearchResultPresenter(UserRepository userRepository, SearchResultListener listener) {
        this.userRepository = userRepository;
        this.listener=listener;
    }

    public void homeSearch(HomeSearchRequest request){
        listener.showLoadingProgress();
        // observeOn keeps the listener callbacks on the Android main thread.
        Subscription subscription=userRepository.homeSearch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<HomeSearchResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        MagicBoxResponseException exception=MagicBoxResponseException.convertApiThrowable(e);
                        if (listener!=null){
                            // Here the indicator is hidden before the failure message is shown;
                            // the other presenters show the message first.
                            listener.hideLoadingProgress();
                            listener.basicFailure(exception.getResultMessage().prompt);
                        }
                    }

                    @Override
                    public void onCustomNext(HomeSearchResponse homeSearchResponse) {
                        // Example: code "200" updates the results, while "500" or a null code
                        // shows getMsg through basicFailure instead.
                        if ("200".equals(homeSearchResponse.getCode())) listener.updateSearchResult(homeSearchResponse);
                        else listener.basicFailure(homeSearchResponse.getMsg());
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
