/*
 * Fetches an STS token from the repository and hands the whole GetStsTokenResponse to
 * getStsTokenSuccess on the main thread, without checking a result code. A failure is logged,
 * converted by MagicBoxResponseException and shown through basicFailure. This presenter never
 * shows the loading indicator itself but hides it when the request ends, so any indicator the
 * caller showed is cleared.
 */
package com.obrinia.shengao.ui.presenter;

import androidx.annotation.NonNull;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.response.GetStsTokenResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.GetStsTokenListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GetStsTokenPresenter extends BasePresenter {
    /**
     * Marked NonNull at the constructor, and every callback uses it.
     */
    private GetStsTokenListener listener;
    private UserRepository userRepository;

    public GetStsTokenPresenter(@NonNull GetStsTokenListener listener, @NonNull UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * Takes no arguments, so the repository alone decides what the token request contains.
     */
    public void uploadToken() {
        Subscription subscription = this.userRepository.uploadToken().observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<GetStsTokenResponse>() {
            @Override
            public void onCustomError(Throwable e) {
                listener.hideLoadingProgress();
                DtLog.e("changePassword", "ERROR+UPLOAD");
                // Turns the throwable into a MagicBoxResponseException so that only its
                // result-message prompt reaches the listener.
                final MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listener != null) {
                    listener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                    listener.hideLoadingProgress();
                }
            }

            @Override
            public void onCustomNext(GetStsTokenResponse response) {
                // The token response is delivered unchecked, so the listener must validate its
                // contents.
                listener.getStsTokenSuccess(response);
            }

            @Override
            public void onCustomCompleted() {
                listener.hideLoadingProgress();
            }
        });
        // Kept in mSubscriptions alongside the presenter's other requests.
        mSubscriptions.add(subscription);
    }
}
