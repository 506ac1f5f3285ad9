/*
 * Passes RxJava's onNext, onError and onCompleted unchanged to three abstract methods that each
 * subclass must implement.
 */
package com.obrinia.shengao.tool;

import rx.Subscriber;

/**
 * 把 rx 的三个回调转给 onCustomNext / onCustomError / onCustomCompleted
 */
public abstract class AbstractCustomSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onCustomNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // Under the Rx contract a stream ends with either this or onCustomCompleted, not both.
        onCustomError(e);
    }

    @Override
    public void onCompleted() {
        onCustomCompleted();
    }

    public abstract void onCustomNext(T t);

    public abstract void onCustomError(Throwable e);

    public abstract void onCustomCompleted();
}
