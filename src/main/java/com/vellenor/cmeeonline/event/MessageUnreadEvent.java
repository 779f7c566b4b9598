package com.vellenor.cmeeonline.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * A new unread message; the tag tells its kind: 0 chat, 1 and 2 message-list pushes, 3 photo.
 */
public class MessageUnreadEvent implements IBus.IEvent {
    private int tag;

    public MessageUnreadEvent(int tag) {
        this.tag = tag;
    }

    @Override
    public int getTag() {
        return tag;
    }
}
