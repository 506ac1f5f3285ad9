/*
 * Loads second-level product data: getProductSecond requests a SpaceSecondResponse through
 * UserRepository.getSpaceSecond, observes it on the Android main thread and hands it to
 * ProductSecondListener. Code "200" goes to updateProductSecond, while other codes and errors go
 * to basicFailure. The subscription is kept in the inherited mSubscriptions.
 */
package com.obrinia.shengao.ui.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.SpaceSecondResponse;
import cn.com.zenvifen.httpclient.network.model.request.SpaceSecondRequest;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.ProductSecondListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ProductSecondPresenter extends BasePresenter {

    private UserRepository userRepository;
    private ProductSecondListener listener;

    /**
     * Repository first, listener second, the reverse of ProductPresenter.
     */
    public ProductSecondPresenter(UserRepository userRepository, ProductSecondListener listener) {
        this.userRepository = userRepository;
        this.listener = listener;
    }

    public void getProductSecond(SpaceSecondRequest request) {
        // Unlike productList in ProductPresenter, this method does not show the indicator itself,
        // yet it hides it on error and on completion.
        Subscription subscription = userRepository.getSpaceSecond(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SpaceSecondResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        // Turns the failure into MagicBoxResponseException so basicFailure
                        // receives its prompt text.
                        MagicBoxResponseException exception = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(exception.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SpaceSecondResponse spaceResponse) {
                        // Example: code "404" sends the server's getMsg text to basicFailure
                        // instead of updating the list, and a null code goes the same way.
                        if ("200".equals(spaceResponse.getCode())) listener.updateProductSecond(spaceResponse);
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
