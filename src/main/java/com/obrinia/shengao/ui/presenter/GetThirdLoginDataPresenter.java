/*
 * Handles third-party login through two repository calls that both return a ThirdLoginResponse.
 * getThirdLoginData shows the loading indicator, treats code "200" as success and sends any other
 * code's message to basicFailure. bindThirdParty links a third-party account and routes codes
 * "200" and "201" to different callbacks. Both deliver results on the main thread and turn
 * failures into a basicFailure prompt. Both hide the indicator on error or completion.
 */
package com.obrinia.shengao.ui.presenter;

import android.text.TextUtils;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.request.ThirdLoginRequest;
import cn.com.zenvifen.httpclient.network.model.response.ThirdLoginResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.GetThirdLoginDataListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GetThirdLoginDataPresenter extends BasePresenter {
    private UserRepository userRepository;
    private GetThirdLoginDataListener listener;

    public GetThirdLoginDataPresenter(GetThirdLoginDataListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * 获取第三方登录数据
     */
    public void getThirdLoginData(ThirdLoginRequest thirdLoginRequest) {
        // Shown before subscribing, and cleared on error or completion.
        listener.showLoadingProgress();
        Subscription subscription = this.userRepository.getThirdLoginData(thirdLoginRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<ThirdLoginResponse>() {

            @Override
            public void onCustomError(Throwable e) {
                final MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listener != null) {
                    listener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                    listener.hideLoadingProgress();
                }
            }

            @Override
            public void onCustomNext(ThirdLoginResponse response) {
                // TextUtils.equals accepts null on either side, so a null code leads to
                // basicFailure rather than an exception.
                if (TextUtils.equals(response.getCode(), "200")) {
                    listener.getThirdLoginDataSuccess(response);
                } else {
                    listener.basicFailure(response.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {
                listener.hideLoadingProgress();
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * 绑定第三方登录
     *
     * @param thirdLoginRequest
     */
    public void bindThirdParty(ThirdLoginRequest thirdLoginRequest) {
        // Unlike getThirdLoginData, this method does not show the loading indicator first, but it
        // still hides it when the request ends.
        Subscription subscription = this.userRepository.bindThirdParty(thirdLoginRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<ThirdLoginResponse>() {

            @Override
            public void onCustomError(Throwable e) {
                MagicBoxResponseException convertApiThrowable = MagicBoxResponseException.convertApiThrowable(e);
                if (listener != null) {
                    listener.basicFailure(convertApiThrowable.getResultMessage().prompt);
                    listener.hideLoadingProgress();
                }
            }

            @Override
            public void onCustomNext(ThirdLoginResponse response) {
                // equals is called on the code itself, so the code must be non-null. "200" goes to
                // bindPercentThirdLoginDataSuccess.
                if (response.getCode().equals("200")) {
                    listener.bindPercentThirdLoginDataSuccess(response);
                } else if (response.getCode().equals("201")) {
                    listener.basicFailure(response.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {
                listener.hideLoadingProgress();
            }
        });
        // Registered in mSubscriptions like the login-data request.
        mSubscriptions.add(subscription);
    }
}
