/*
 * Requests an SMS verification code while the loading indicator is shown, and reports to a
 * GetSmsCodeListener on the main thread. A response with code "200" passes only its message text
 * to getSmsCode, and any other code sends that message to basicFailure. A failure is converted by
 * MagicBoxResponseException into a prompt, and the indicator is hidden on error or completion.
 */
package com.obrinia.shengao.ui.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.request.GetSmsCodeRequest;
import cn.com.zenvifen.httpclient.network.model.response.SmsCodeResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.GetSmsCodeListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GetSmsCodePresenter extends BasePresenter {

    private UserRepository userRepository;
    private GetSmsCodeListener listener;

    public GetSmsCodePresenter(GetSmsCodeListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * 获取短信验证码
     *
     * @param getSmsCodeRequest
     */
    public void getSmsCode(GetSmsCodeRequest getSmsCodeRequest) {
        // Shown before the request starts. It is cleared in onCustomError or onCustomCompleted.
        listener.showLoadingProgress();
        Subscription subscription = this.userRepository.getSmsCode(getSmsCodeRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<SmsCodeResponse>() {

            @Override
            public void onCustomError(Throwable e) {
                final MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listener != null) {
                    listener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                    listener.hideLoadingProgress();
                }
            }

            @Override
            public void onCustomNext(SmsCodeResponse response) {
                // equals is called on the returned code itself, so the response code is expected
                // to be non-null here.
                if (response.getCode().equals("200")) {
                    // The listener receives only the message string, not the whole
                    // SmsCodeResponse.
                    listener.getSmsCode(response.getMsg());
                } else {
                    listener.basicFailure(response.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {
                listener.hideLoadingProgress();
            }
        });
        // Tracked in the inherited mSubscriptions.
        mSubscriptions.add(subscription);
    }
}
