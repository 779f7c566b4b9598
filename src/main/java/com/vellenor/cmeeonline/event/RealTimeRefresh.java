/*
 * Bus event holding one string fixed at construction and read back through getRefresh; getTag
 * returns the constant 1.
 */
package com.vellenor.cmeeonline.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class RealTimeRefresh implements IBus.IEvent {
    private String refresh;

    public RealTimeRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getRefresh() {
        return refresh;
    }

    @Override
    public int getTag() {
        return 1;
    }
}
