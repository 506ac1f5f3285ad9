/*
 * Loads a product list: productList shows the loading indicator, fetches a SpaceResponse through
 * UserRepository.getSpace and delivers it on the Android main thread to ProductListener. Code
 * "200" passes the response to updateProduct; other codes show the server message, and errors show
 * the converted prompt. The indicator is hidden on error or on completion, and the subscription is
 * kept in the inherited mSubscriptions.
 */
package com.obrinia.shengao.ui.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.SpaceResponse;
import cn.com.zenvifen.httpclient.network.model.request.SpaceRequest;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.ProductListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ProductPresenter extends BasePresenter {
    private UserRepository userRepository;
    private ProductListener listener;

    /**
     * Listener first, repository second.
     */
    public ProductPresenter(ProductListener listener,UserRepository repository) {
        this.listener=listener;
        this.userRepository=repository;
    }
    public void productList(SpaceRequest request){
        listener.showLoadingProgress();
        // Same getSpace call as SpaceFragmentPresenter; only the listener method that receives the
        // result differs.
        Subscription subscription=userRepository.getSpace(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SpaceResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        MagicBoxResponseException exception=MagicBoxResponseException.convertApiThrowable(e);
                        if (listener!=null){
                            listener.basicFailure(exception.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SpaceResponse spaceResponse) {
                        // A null code fails the literal comparison and goes to basicFailure, as
                        // does any code other than "200".
                        if ("200".equals(spaceResponse.getCode())) listener.updateProduct(spaceResponse);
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
