/*
 * Payload-free bus event whose getTag returns the fixed tag 0.
 */
package com.vellenor.cmeeonline.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * 修改头像事件
 */

public class ModifyHeadEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
