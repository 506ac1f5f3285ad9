/*
 * Binds an account during login through three request flows, each sending its request through
 * UserRepository, moving the result onto the Android main thread and reporting back to
 * LoginBindAccountListener. Every flow shows the loading indicator before subscribing, hides it on
 * error or on completion, and stores its Subscription in the inherited mSubscriptions. The flows
 * differ in the repository call they make and in how they decide success: loginBindAccount and
 * percentBindAccount treat any delivered response as success, while loginThirdBind first checks
 * the response code.
 */
package com.obrinia.shengao.ui.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.generalui.presenter.BasePresenter;
import cn.com.zenvifen.httpclient.network.model.request.LoginBindRequest;
import cn.com.zenvifen.httpclient.network.model.request.ThridLoginBindRequest;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.shengao.tool.AbstractCustomSubscriber;
import com.obrinia.shengao.ui.listener.LoginBindAccountListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LoginBindAccountPresenter extends BasePresenter {

    /**
     * Receives the loading, failure and success callbacks; in this class it is checked for null
     * only on the error paths.
     */
    private LoginBindAccountListener listener;
    private UserRepository userRepository;

    /**
     * Takes the listener first and the repository second, the reverse of several other presenters
     * such as SearchResultPresenter.
     */
    public  LoginBindAccountPresenter (LoginBindAccountListener listener,UserRepository repository){
        this.listener=listener;
        this.userRepository=repository;
    }
    //login、bind
    public void loginBindAccount(LoginBindRequest request){
        listener.showLoadingProgress();
        // observeOn moves the callbacks onto the Android main thread so the listener can update
        // views; this line does not set the thread the request itself runs on.
        Subscription subscription=userRepository.loginBindAccount(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        // Converts whatever failed into MagicBoxResponseException so the user sees
                        // its prompt text rather than the raw throwable.
                        MagicBoxResponseException exception= MagicBoxResponseException.convertApiThrowable(e);
                        if (listener!=null){
                            listener.basicFailure(exception.getResultMessage().prompt);
                            // In RxJava an error ends the stream without a completion, so the
                            // indicator is hidden here as well as in onCustomCompleted.
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse response) {
                            // No code check here: any response that arrives counts as a successful
                            // bind.
                            listener.loginBindAccountSuccess();
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        // Kept in the inherited mSubscriptions together with this presenter's other requests.
        mSubscriptions.add(subscription);

    }

    //个人第一次登录绑定
    public void percentBindAccount(ThridLoginBindRequest request){
        listener.showLoadingProgress();
        // Follows the same steps as loginBindAccount, but sends a ThridLoginBindRequest through
        // percentBindAccount and reports success through percentBindAccountSuccess.
        Subscription subscription=userRepository.percentBindAccount(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        MagicBoxResponseException exception=MagicBoxResponseException.convertApiThrowable(e);
                        if (listener!=null){
                            listener.basicFailure(exception.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse response) {
                        listener.percentBindAccountSuccess();
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
    public void loginThirdBind(ThridLoginBindRequest request){
        listener.showLoadingProgress();
        // Uses the same ThridLoginBindRequest type as percentBindAccount but a different
        // repository call, and reports success through loginBindAccountSuccess.
        Subscription subscription = userRepository.thridLoginBind(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {
                    @Override
                    public void onCustomError(Throwable e) {
                        MagicBoxResponseException exception = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(exception.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse loginThridLoginBindResponse) {
                        // Only code "200" counts as success; any other code, for example "500",
                        // sends the server's getMsg text to basicFailure, and the indicator is
                        // still hidden on completion.
                        if (loginThridLoginBindResponse.getCode().equals("200")) {
                            listener.loginBindAccountSuccess();
                        } else listener.basicFailure(loginThridLoginBindResponse.getMsg());
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });

        mSubscriptions.add(subscription);
    }

}
