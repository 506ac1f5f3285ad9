/*
 * Loads the second-level space list: getSpaceSecond calls UserRepository.getSpaceSecond with a
 * SpaceSecondRequest and delivers the SpaceSecondResponse on the Android main thread to
 * SpaceSecondListener. Code "200" goes to updateSpaceSecondList, while other codes and errors go
 * to basicFailure. The subscription is kept in the inherited mSubscriptions.
 */
package com.obrinia.shengao.ui.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.SpaceSecondResponse;
import cn.com.zenvifen.httpclient.network.model.request.SpaceSecondRequest;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.SpaceSecondListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SpaceSecondPresenter extends BasePresenter {

    private UserRepository userRepository;
    private SpaceSecondListener listener;

    /**
     * Repository first, listener second.
     */
    public SpaceSecondPresenter(UserRepository userRepository, SpaceSecondListener listener) {
        this.userRepository = userRepository;
        this.listener = listener;
    }

    public void getSpaceSecond(SpaceSecondRequest request) {
        // Same repository call as ProductSecondPresenter; this method does not show the indicator
        // itself, yet it hides it on error and on completion.
        Subscription subscription = userRepository.getSpaceSecond(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SpaceSecondResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        // Converts the failure to MagicBoxResponseException so basicFailure
                        // receives its prompt text.
                        MagicBoxResponseException exception = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(exception.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SpaceSecondResponse spaceResponse) {
                        // Example: code "200" updates the list, while "404" or a null code shows
                        // getMsg through basicFailure.
                        if ("200".equals(spaceResponse.getCode())) listener.updateSpaceSecondList(spaceResponse);
                        else listener.basicFailure(spaceResponse.getMsg());
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
