/*
 * Loads a page of wish lists for the given PageRequest and passes the WishIndexResponse to a
 * GetWishListListener. Progress shows before the call and hides on completion or on error. Results
 * are observed on the main thread so the listener can update views.
 */
package com.obrinia.shengao.ui.wish.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.WishIndexResponse;
import cn.com.zenvifen.httpclient.network.model.request.PageRequest;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.wish.listener.GetWishListListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GetWishListPresenter extends BasePresenter {
    private GetWishListListener listener;
    private UserRepository userRepository;

    public GetWishListPresenter(GetWishListListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * Each call starts a new request and adds its subscription; earlier requests are not cancelled
     * here.
     */
    public void getWishList(PageRequest pageRequest) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.wishIndexList(pageRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<WishIndexResponse>() {

                    @Override
                    public void onCustomError(Throwable e) {
                        // The failure is converted so its prompt can be shown, and progress is
                        // hidden on this path because completion does not run its own hide call
                        // here.
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(WishIndexResponse response) {
                        // The whole page response is passed on; paging state is left to the
                        // caller.
                        listener.getWishListSuccess(response);
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
