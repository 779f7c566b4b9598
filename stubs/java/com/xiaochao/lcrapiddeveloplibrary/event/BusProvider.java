package com.xiaochao.lcrapiddeveloplibrary.event;

import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.event.BusProvider: an RxJava 1 event bus, one
 * per running application (a new application, as a test host makes, starts with no subscribers).
 */
public class BusProvider {
    private static Object owner;
    private static IBus bus;

    public static synchronized IBus getBus() {
        Object app = Utils.getApp();
        if (bus == null || owner != app) {
            owner = app;
            bus = new RxBus();
        }
        return bus;
    }

    private static class RxBus implements IBus {
        private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

        @Override
        public void post(IEvent event) {
            subject.onNext(event);
        }

        @Override
        public <T extends IEvent> Observable<T> toObservable(Class<T> eventClass) {
            return subject.ofType(eventClass);
        }
    }
}
