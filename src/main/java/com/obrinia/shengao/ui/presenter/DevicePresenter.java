/*
 * Binds a device by passing a DeviceRequest to the repository's binging call while the listener's
 * loading indicator is shown. Results return on the main thread, and each emitted SmsCodeResponse
 * is handed to bindSuccess without inspecting its code. A failure becomes a prompt for
 * basicFailure, and the indicator is hidden either in that error path or on completion.
 */
package com.obrinia.shengao.ui.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.request.DeviceRequest;
import cn.com.zenvifen.httpclient.network.model.response.SmsCodeResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.DeviceListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DevicePresenter extends BasePresenter {
    private UserRepository userRepository;
    private DeviceListener listener;

    public DevicePresenter(DeviceListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * 绑定设备
     *
     * @param deviceRequest
     */
    public void bindDevice(DeviceRequest deviceRequest) {
        // Shown before subscribing so it covers the whole request. It is cleared in onCustomError
        // or onCustomCompleted.
        listener.showLoadingProgress();
        Subscription subscription = this.userRepository.binging(deviceRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<SmsCodeResponse>() {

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
                // Every emitted response reaches bindSuccess whatever its code, so any success
                // check has to happen in the listener.
                listener.bindSuccess(response);
            }

            @Override
            public void onCustomCompleted() {
                listener.hideLoadingProgress();
            }
        });
        // Kept in the inherited mSubscriptions like every request in these presenters.
        mSubscriptions.add(subscription);
    }
}
