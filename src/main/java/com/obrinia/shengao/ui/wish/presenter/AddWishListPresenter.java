/*
 * Sends a new wish list request and reports the outcome to an AddNewWishListener. The progress
 * indicator is shown before the call. The result is observed on the Android main thread so
 * listener calls can touch views, and each subscription goes into the base presenter's
 * mSubscriptions.
 */
package com.obrinia.shengao.ui.wish.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.request.AddWishListRequest;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.wish.listener.AddNewWishListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AddWishListPresenter extends BasePresenter {
    private AddNewWishListener listener;
    private UserRepository userRepository;

    public AddWishListPresenter(AddNewWishListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    public void addNewWishList(AddWishListRequest request) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.addNewWishList(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {

                    @Override
                    public void onCustomError(Throwable e) {
                        // Any failure is converted into a MagicBoxResponseException and its prompt
                        // text is shown. Progress is hidden here too, because the error path has
                        // its own hide call, separate from completion.
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse response) {
                        // Any emitted NormalResponse counts as success; its code is not checked
                        // here.
                        listener.addNewWishSuccess();
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Completion, not success, hides progress, so the indicator goes away
                        // after addNewWishSuccess has run.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
