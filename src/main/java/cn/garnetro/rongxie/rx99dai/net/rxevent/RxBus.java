package cn.garnetro.rongxie.rx99dai.net.rxevent;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. Each event is posted on a channel code; subscribers receive the events of
 * one code whose payload has the type they ask for, on the thread that posted them.
 */
public class RxBus {
    private static volatile RxBus instance;
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(int code, Object o) {
        bus.onNext(new RxBusBaseMessage(code, o));
    }

    public <T> Observable<T> toObservable(final int code, final Class<T> eventType) {
        return bus.ofType(RxBusBaseMessage.class)
                .filter(message -> message.getCode() == code && eventType.isInstance(message.getObject()))
                .map(message -> eventType.cast(message.getObject()));
    }
}
