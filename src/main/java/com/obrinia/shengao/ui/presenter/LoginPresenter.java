/*
 * Drives the login screen: accountLogin submits a LoginRequest and thirdUrl fetches the address
 * used for third-party login. Both go through UserRepository and deliver their results on the
 * Android main thread to LoginListener. A response counts as successful only when its code is
 * "200"; otherwise its message goes to basicFailure. Each call stores its Subscription in the
 * inherited mSubscriptions.
 */
package com.obrinia.shengao.ui.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.UrlResponse;
import cn.com.zenvifen.httpclient.network.model.request.LoginRequest;
import cn.com.zenvifen.httpclient.network.model.response.LoginResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.LoginListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LoginPresenter extends BasePresenter {
    private LoginListener listener;
    private UserRepository userRepository;

    public LoginPresenter (LoginListener listener,UserRepository repository){
        this.listener=listener;
        this.userRepository=repository;
    }

    /**
     * Shows the indicator first; onCustomCompleted hides it after a response arrives, and
     * onCustomError hides it after a failure.
     */
    public void accountLogin(LoginRequest request){
         listener.showLoadingProgress();
        Subscription subscription=userRepository.accountLogin(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<LoginResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        // Maps the throwable to MagicBoxResponseException and shows its prompt
                        // text.
                        MagicBoxResponseException exception=MagicBoxResponseException.convertApiThrowable(e);
                        if (listener!=null){
                            listener.basicFailure(exception.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(LoginResponse loginResponse) {
                        // Code "200" passes the whole LoginResponse to loginSuccess; any other
                        // code, for example "401", shows getMsg instead.
                        if (loginResponse.getCode().equals("200"))
                            listener.loginSuccess(loginResponse);
                        else listener.basicFailure(loginResponse.getMsg());
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
    //获取三方登录获取的url
    public void thirdUrl(){
        // Runs without the loading indicator, so neither the error path nor completion has an
        // indicator to hide.
        Subscription subscription=userRepository.getThirdUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<UrlResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        MagicBoxResponseException exception=MagicBoxResponseException.convertApiThrowable(e);
                        if (listener!=null){
                            listener.basicFailure(exception.getResultMessage().prompt);
                        }
                    }

                    @Override
                    public void onCustomNext(UrlResponse response) {
                        // Comparing from the literal means a null code falls through to
                        // basicFailure.
                        if ("200".equals(response.getCode()))
                          listener.thirdUrl(response);
                        else listener.basicFailure(response.getMsg());
                    }

                    // No indicator was shown for this request, so completion has nothing to undo.
                    @Override
                    public void onCustomCompleted() {

                    }
                });
        mSubscriptions.add(subscription);
    }
}
