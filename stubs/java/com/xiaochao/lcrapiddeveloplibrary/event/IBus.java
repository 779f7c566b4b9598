package com.xiaochao.lcrapiddeveloplibrary.event;

import rx.Observable;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.event.IBus: the app-wide event bus that
 * BusProvider gives out.
 */
public interface IBus {
    void post(IEvent event);

    /** Events of this class posted from now on, delivered on the posting thread. */
    <T extends IEvent> Observable<T> toObservable(Class<T> eventClass);

    interface IEvent {
        int getTag();
    }
}
