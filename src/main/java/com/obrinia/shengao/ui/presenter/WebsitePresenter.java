/*
 * Adds a product to a wish list: addWishProduct sends a WishForProductRequest through
 * UserRepository.addWishProduct and delivers the NormalResponse on the Android main thread to
 * WebsiteListener. Code "200" passes the response to onAddWishProduct, while other codes and
 * errors go to basicFailure. No loading indicator is shown or hidden, and the subscription is kept
 * in the inherited mSubscriptions.
 */
package com.obrinia.shengao.ui.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.request.WishForProductRequest;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.WebsiteListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class WebsitePresenter extends BasePresenter {
    private WebsiteListener listener;
    private UserRepository userRepository;

    /**
     * Listener first, repository second.
     */
    public WebsitePresenter(WebsiteListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    public void addWishProduct(WishForProductRequest request) {
        // Runs without the loading indicator, so neither the error path nor completion touches it.
        Subscription subscription = userRepository.addWishProduct(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        // Maps the failure to MagicBoxResponseException so the user sees its
                        // prompt text.
                        MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse normalResponse) {
                        // A null code fails the literal comparison, so it is reported through
                        // basicFailure like any code other than "200".
                        if ("200".equals(normalResponse.getCode()))
                            listener.onAddWishProduct(normalResponse);
                        else listener.basicFailure(normalResponse.getMsg());
                    }

                    // Completion has nothing to undo, because no indicator was shown.
                    @Override
                    public void onCustomCompleted() {
                    }
                });
        mSubscriptions.add(subscription);
    }

}
