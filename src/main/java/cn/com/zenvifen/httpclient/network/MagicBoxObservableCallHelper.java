/*
 * Wraps an Observable of a BaseResponse so that replies with code "200" pass through unchanged and
 * any other reply turns into a MagicBoxResponseException error.
 */
package cn.com.zenvifen.httpclient.network;

import android.text.TextUtils;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.BaseResponse;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 拦截HTTP调用错误的帮助类
 *
 * @param <T>
 */
public class MagicBoxObservableCallHelper<T extends BaseResponse> {

    public Observable<T> map(Observable<T> responseObservable) {
        // Subscribing, which starts a cold Retrofit request, happens on a new thread. Results
        // arrive on the io scheduler, so UI code must switch threads itself.
        return responseObservable.subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<T, Observable<T>>() {
                    public Observable<T> call(T response) {
                        // TextUtils.equals handles null, so a code of "500" or null both take the
                        // error branch.
                        if (TextUtils.equals(response.getCode(), "200")) {


                            return Observable.just(response);
                        }
                        MagicBoxResponseException.MsgModel model = new MagicBoxResponseException.MsgModel();
                        model.error = response.getMsg();
                        model.prompt = response.getMsg();
                        // The server's msg fills both error and prompt, and the exception keeps
                        // the original code.
                        return Observable.error(new MagicBoxResponseException(response.getCode(), model));
                    }
                });
    }

}
