/*
 * Sends label add, rename and delete requests from the repository through one shared subscribe
 * helper. The helper shows loading, delivers results on the main thread, and uses an integer tag
 * to pick the matching success callback. Each subscription is added to mSubscriptions in
 * BasePresenter. Failures are turned into a prompt text passed to basicFailure.
 */
package com.obrinia.shengao.ui.wish.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.request.AddNewWishLabelRequest;
import cn.com.zenvifen.httpclient.network.model.request.ModWishLabelRequest;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.wish.listener.WishLabelListener;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Adds, renames and deletes the space labels of a wish list and reports to a WishLabelListener.
 */
public class WishLabelPresenter extends BasePresenter {
    private WishLabelListener listener;
    private UserRepository userRepository;

    public WishLabelPresenter(WishLabelListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    public void addNewWishLabel(AddNewWishLabelRequest request) {
        // The numbers 1, 2 and 3 are local tags read only by onCustomNext; they are not sent in
        // the request.
        subscribe(userRepository.addNewWishLabel(request), 1);
    }

    public void modWishLabel(ModWishLabelRequest request) {
        subscribe(userRepository.modWishLabel(request), 2);
    }

    public void deleteWishLabel(int wishId, int labelId) {
        subscribe(userRepository.deleteWishLabel(wishId, labelId), 3);
    }

    /**
     * Shows loading first. The error path and the completion path each hide it. type 1 adds,
     * 2 renames and 3 deletes.
     */
    private void subscribe(Observable<NormalResponse> observable, final int type) {
        // Runs on the caller's thread before subscribing, with no null check on listener.
        listener.showLoadingProgress();
        Subscription subscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {

                    @Override
                    public void onCustomError(Throwable e) {
                        // Converts any throwable into the app's exception type so its prompt text
                        // can be shown.
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            // Under the Rx contract, completion does not follow an error, so
                            // loading must be hidden here as well.
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse response) {
                        if (type == 1) {
                            listener.addNewWishLabelSuccess();
                        } else if (type == 2) {
                            listener.modWishLabelSuccess();
                        } else {
                            listener.deleteWishLabelSuccess();
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Runs after a successful emission. Unlike the error path, it does not
                        // check listener for null.
                        listener.hideLoadingProgress();
                    }
                });
        // Keeps the subscription in the base class collection instead of dropping it.
        mSubscriptions.add(subscription);
    }
}
