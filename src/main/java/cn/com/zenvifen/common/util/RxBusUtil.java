/*
 * Provides one process-wide event bus. post pushes any object to the current subscribers, and
 * toObservable filters that stream by class.
 */
package cn.com.zenvifen.common.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava 的事件总线，只发给已订阅者，不重放
 */
public class RxBusUtil {

    /**
     * volatile lets the double-checked locking in getDefault publish a fully built instance.
     */
    private static volatile RxBusUtil defaultInstance;

    /**
     * SerializedSubject serializes concurrent onNext calls, so posts from several threads reach
     * subscribers one at a time.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBusUtil getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBusUtil.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBusUtil();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also matches subclasses; for example, toObservable(Object.class) receives every
        // event.
        return bus.ofType(eventType);
    }
}
