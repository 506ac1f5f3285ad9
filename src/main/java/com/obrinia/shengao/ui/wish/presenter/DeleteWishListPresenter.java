/*
 * Deletes a wish list by id and reports to a DeleteWishListListener. It follows the same pattern
 * as the other wish presenters: show progress, make the request, then take the result on the main
 * thread. The subscription is kept in mSubscriptions from the base presenter.
 */
package com.obrinia.shengao.ui.wish.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.wish.listener.DeleteWishListListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DeleteWishListPresenter extends BasePresenter {
    private DeleteWishListListener listener;
    private UserRepository userRepository;

    public DeleteWishListPresenter(DeleteWishListListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * wishListId is passed to the repository as is; no range check is made here.
     */
    public void deleteWishList(int wishListId) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.deleteWishList(wishListId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {

                    @Override
                    public void onCustomError(Throwable e) {
                        // A failure shows the converted exception's prompt and hides progress,
                        // since the completion callback that normally hides it is a separate path.
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse response) {
                        // The response body is not inspected; receiving it is treated as a
                        // successful delete.
                        listener.deleteWishListSuccess();
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
