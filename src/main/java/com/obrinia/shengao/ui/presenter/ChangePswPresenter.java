/*
 * Sends a password-change request through the repository and reports the outcome to a
 * ChangePswListener on the main thread. Success is decided by the response's success field
 * equalling the string "true", not by a result code. Any other value sends the server's message to
 * basicFailure, and a failure is turned into a display prompt by MagicBoxResponseException.
 */
package com.obrinia.shengao.ui.presenter;

import androidx.annotation.NonNull;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.ChangePasswordRequest;
import cn.com.zenvifen.httpclient.network.model.ChangePasswordResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.ChangePswListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChangePswPresenter extends BasePresenter {

    /**
     * Marked NonNull at the constructor and called directly in every callback.
     */
    private ChangePswListener listener;
    private UserRepository userRepository;

    public ChangePswPresenter(@NonNull ChangePswListener listener, @NonNull UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    public void changePassword(ChangePasswordRequest request) {
        Subscription subscription = userRepository.changePassword(request).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<ChangePasswordResponse>() {
            @Override
            public void onCustomError(Throwable e) {
                listener.hideLoadingProgress();
                // Logs the raw throwable message before conversion, so the original text stays in
                // the log while the user sees only the converted prompt.
                DtLog.e("onCustomError", e.getMessage());
                final MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listener != null) {
                    listener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                    listener.hideLoadingProgress();
                }
            }

            @Override
            public void onCustomNext(ChangePasswordResponse response) {
                // The comparison is from the literal and is case-sensitive. A null success value,
                // "false" or "TRUE" all go to basicFailure with response.getMsg(), and only the
                // exact string "true" calls changePasswordSuccess.
                if ("true".equals(response.getSuccess())) {
                    listener.changePasswordSuccess();
                } else {
                    listener.basicFailure(response.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {

            }
        });
        // Stored in the inherited mSubscriptions with the presenter's other requests.
        mSubscriptions.add(subscription);

    }
}
