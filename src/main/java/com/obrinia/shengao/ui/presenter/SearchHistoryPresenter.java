/*
 * Requests a SearchHotResponse: getSearchHot shows the loading indicator, calls
 * UserRepository.searchHot without a request object and delivers the result on the Android main
 * thread to SearchHistoryListener. Code "200" passes the response to updateSearchHot; other codes
 * show the server message, and errors show the converted prompt. The indicator is hidden on error
 * or on completion, and the subscription is kept in the inherited mSubscriptions.
 */
package com.obrinia.shengao.ui.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.SearchHotResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.SearchHistoryListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchHistoryPresenter extends BasePresenter {

    private UserRepository userRepository;
    private SearchHistoryListener listener;

    /**
     * Repository first, listener second.
     */
    public SearchHistoryPresenter(UserRepository userRepository, SearchHistoryListener listener) {
        this.userRepository = userRepository;
        this.listener=listener;
    }
    public void getSearchHot(){
        listener.showLoadingProgress();
        // Takes no parameters, so every call makes the same request.
        Subscription subscription=userRepository.searchHot()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SearchHotResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        MagicBoxResponseException exception=MagicBoxResponseException.convertApiThrowable(e);
                        if (listener!=null){
                            listener.basicFailure(exception.getResultMessage().prompt);
                            // The indicator is hidden on the error path too, because completion
                            // does not follow an error in RxJava.
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SearchHotResponse searchHotResponse) {
                        // A null code fails the literal comparison and is reported through
                        // basicFailure.
                        if ("200".equals(searchHotResponse.getCode())) listener.updateSearchHot(searchHotResponse);
                        else listener.basicFailure(searchHotResponse.getMsg());
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
