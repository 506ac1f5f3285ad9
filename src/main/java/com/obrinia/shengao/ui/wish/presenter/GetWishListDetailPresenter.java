/*
 * Fetches one wish list's detail by id and hands the whole response to a
 * GetWishListDetailListener. Progress shows before the request, results arrive on the main thread,
 * and progress hides on completion or on error.
 */
package com.obrinia.shengao.ui.wish.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.response.WishListDetailResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.wish.listener.GetWishListDetailListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GetWishListDetailPresenter extends BasePresenter {
    private GetWishListDetailListener listener;
    private UserRepository userRepository;

    public GetWishListDetailPresenter(GetWishListDetailListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    public void getWishListDetail(int wishListId) {
        listener.showLoadingProgress();
        // The subscription is kept in mSubscriptions, so the base presenter holds every request
        // this method starts.
        Subscription subscription = userRepository.getWishListDetail(wishListId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<WishListDetailResponse>() {

                    @Override
                    public void onCustomError(Throwable e) {
                        // Errors are turned into a MagicBoxResponseException whose prompt text is
                        // shown to the user.
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(WishListDetailResponse response) {
                        // The response goes to the listener unchanged, without checking any code
                        // field.
                        listener.getWishListDetailSuccess(response);
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
