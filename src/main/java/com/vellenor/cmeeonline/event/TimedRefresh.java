/*
 * Bus event carrying one string and the constant tag 1. The static isRefresh flag belongs to the
 * class, not to any event, so every reader and writer shares one value.
 */
package com.vellenor.cmeeonline.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class TimedRefresh implements IBus.IEvent {
    /**
     * 用于判断是否刷新列表
     * 默认为刷新列表
     */
    public static boolean isRefresh = true;


    private String refresh;

    public TimedRefresh(String refresh) {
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
