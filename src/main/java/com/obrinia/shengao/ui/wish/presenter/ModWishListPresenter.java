/*
 * Sends three kinds of wish list change to a ModWishListListener: a full list edit, a product
 * amount change and a product removal. modWishList shows and hides progress like the other
 * presenters, while the amount and removal calls run without a progress indicator. Those two also
 * read the response code, treating only "200" as success and showing the server message otherwise.
 * Every subscription goes into mSubscriptions of the base presenter.
 */
package com.obrinia.shengao.ui.wish.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.request.ModProductAmountRequest;
import cn.com.zenvifen.httpclient.network.model.request.ModWishListRequest;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.wish.listener.ModWishListListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ModWishListPresenter extends BasePresenter {
    private ModWishListListener listener;
    private UserRepository userRepository;

    public ModWishListPresenter(ModWishListListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * Any emitted response counts as success here; unlike the two methods below, the code is not
     * checked.
     */
    public void modWishList(ModWishListRequest request) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.modWishList(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        // Progress is hidden on error as well, since the completion callback that
                        // normally hides it is a separate path.
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse response) {
                        listener.modWishListSuccess();
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * No progress is shown for this request, so none is hidden in its callbacks. Success reports
     * through modWishListSuccess, the same callback that a full edit uses.
     */
    public void modProductAmount(ModProductAmountRequest request) {
        Subscription subscription = userRepository.modProductAmount(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse response) {
                        // The literal comes first, so a null code simply fails to match. Code
                        // "200" calls modWishListSuccess, while "500" or null passes getMsg to
                        // basicFailure.
                        if ("200".equals(response.getCode())) {
                            listener.modWishListSuccess();
                        } else {
                            listener.basicFailure(response.getMsg());
                        }
                    }

                    // Left empty because no progress was shown that would need hiding.
                    @Override
                    public void onCustomCompleted() {

                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Removes one product by id; as with the amount change, no progress is shown.
     */
    public void deleteProduct(int productId) {
        Subscription subscription = userRepository.deleteProduct(productId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse response) {
                        // Only code "200" reports deleteProduct; any other code, including null,
                        // shows the response message instead.
                        if ("200".equals(response.getCode())) {
                            listener.deleteProduct();
                        } else {
                            listener.basicFailure(response.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {

                    }
                });
        mSubscriptions.add(subscription);
    }
}
