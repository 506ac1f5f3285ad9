/*
 * Backs the add-wish screen with five repository requests: wish history, a page of wishes, adding
 * a wish, adding a wish label, and the label list. Each result goes to the
 * AddWishListFragmentListener given at construction. Every request follows the same path: the
 * repository observable is moved to the Android main thread and subscribed with an
 * AbstractCustomSubscriber, and its Subscription is stored in the inherited mSubscriptions. A
 * response whose code equals "200" goes to a callback specific to that request, and any other code
 * sends the response message to basicFailure. A failure is converted by MagicBoxResponseException
 * into a prompt for basicFailure, and none of these calls shows or hides a loading indicator.
 */
package com.obrinia.shengao.ui.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.LabelListResponse;
import cn.com.zenvifen.httpclient.network.model.WishHistoryResponse;
import cn.com.zenvifen.httpclient.network.model.WishIndexResponse;
import cn.com.zenvifen.httpclient.network.model.request.AddNewWishLabelRequest;
import cn.com.zenvifen.httpclient.network.model.request.AddWishListRequest;
import cn.com.zenvifen.httpclient.network.model.request.LabelListRequest;
import cn.com.zenvifen.httpclient.network.model.request.PageRequest;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.AddWishListFragmentListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AddWishListFragmentPresenter extends BasePresenter {

    /**
     * Provides the observable for every request, so it must be set before any method here is
     * called.
     */
    private UserRepository userRepository;
    /**
     * Receives every result and failure. Only the error callbacks guard it against null, while the
     * success callbacks call it directly, so it must be non-null whenever a response arrives.
     */
    private AddWishListFragmentListener listFragmentListener;

    public AddWishListFragmentPresenter(UserRepository userRepository, AddWishListFragmentListener listFragmentListener) {
        this.userRepository = userRepository;
        this.listFragmentListener = listFragmentListener;
    }

    /**
     * 获取历史搜索
     */
    public void getHistory() {
        // observeOn delivers the callbacks below on the Android main thread, so the listener may
        // update views directly. The thread the request itself runs on is set by whatever
        // wishHistory returns, not here.
        Subscription subscription = this.userRepository.wishHistory().observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<WishHistoryResponse>() {

            @Override
            public void onCustomError(Throwable e) {
                // Maps the raw throwable to a MagicBoxResponseException and forwards only the
                // prompt of its result message, so the listener receives display text rather than
                // the exception.
                final MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listFragmentListener != null) {
                    listFragmentListener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                }
            }

            @Override
            public void onCustomNext(WishHistoryResponse response) {
                // Comparing from the literal side means a null code does not throw. A code of null
                // or "500" both fall to basicFailure with the server's message, and only the exact
                // string "200" counts as success.
                if ("200".equals(response.getCode())) {
                    listFragmentListener.updateWishHistory(response);
                } else {
                    listFragmentListener.basicFailure(response.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {

            }
        });
        // Registers the request in the inherited mSubscriptions so it is held with the presenter's
        // other requests instead of being left untracked.
        mSubscriptions.add(subscription);
    }

    /**
     * 获取心愿list
     *
     * @param pageRequest
     */
    public void getWishList(PageRequest pageRequest) {
        // The caller's PageRequest is passed straight to the repository, so paging state stays
        // with the caller, and each call delivers one whole WishIndexResponse to updateWishList.
        Subscription subscription = this.userRepository.wishIndexList(pageRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<WishIndexResponse>() {

            @Override
            public void onCustomError(Throwable e) {
                final MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listFragmentListener != null) {
                    listFragmentListener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                }
            }

            @Override
            public void onCustomNext(WishIndexResponse response) {
                // Same "200" rule as the history request. The whole response object is handed
                // over, not just a list taken from it.
                if ("200".equals(response.getCode())) {
                    listFragmentListener.updateWishList(response);
                } else {
                    listFragmentListener.basicFailure(response.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {

            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * 添加心愿
     *
     * @param addWishListRequest
     */
    public void addWish(AddWishListRequest addWishListRequest) {
        // Write request for a new wish. Its NormalResponse reaches addWishSuccess only when its
        // code is "200".
        Subscription subscription = this.userRepository.addNewWishList(addWishListRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<NormalResponse>() {

            @Override
            public void onCustomError(Throwable e) {
                final MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listFragmentListener != null) {
                    listFragmentListener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                }
            }

            @Override
            public void onCustomNext(NormalResponse response) {
                // On success the full NormalResponse is passed on, so the listener can read
                // anything else the server returned.
                if ("200".equals(response.getCode())) {
                    listFragmentListener.addWishSuccess(response);
                } else {
                    listFragmentListener.basicFailure(response.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {

            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * 添加心愿签
     *
     * @param addNewWishLabelRequest
     */
    public void addWishTag(AddNewWishLabelRequest addNewWishLabelRequest) {
        // Creates a new wish label. Results follow the same success and failure routing as addWish
        // but arrive at addWishTagSuccess.
        Subscription subscription = this.userRepository.addNewWishLabel(addNewWishLabelRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<NormalResponse>() {

            @Override
            public void onCustomError(Throwable e) {
                final MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listFragmentListener != null) {
                    listFragmentListener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                }
            }

            @Override
            public void onCustomNext(NormalResponse response) {
                // Only "200" reaches addWishTagSuccess, and for example a "400" response shows its
                // message through basicFailure instead.
                if ("200".equals(response.getCode())) {
                    listFragmentListener.addWishTagSuccess(response);
                } else {
                    listFragmentListener.basicFailure(response.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {

            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取tag list
     */
    public void getLabelList(LabelListRequest labelListRequest) {
        // Fetches labels for the given LabelListRequest and hands a successful LabelListResponse
        // to updateLabelList.
        Subscription subscription = this.userRepository.getLabelList(labelListRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<LabelListResponse>() {

            @Override
            public void onCustomError(Throwable e) {
                final MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listFragmentListener != null) {
                    listFragmentListener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                }
            }

            @Override
            public void onCustomNext(LabelListResponse response) {
                if ("200".equals(response.getCode())) {
                    listFragmentListener.updateLabelList(response);
                } else {
                    listFragmentListener.basicFailure(response.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {

            }
        });
        // Tracked like the other four requests in mSubscriptions.
        mSubscriptions.add(subscription);
    }
}
