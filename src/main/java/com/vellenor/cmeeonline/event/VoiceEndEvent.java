/*
 * Payload-free bus event whose getTag returns the fixed tag 0.
 */
package com.vellenor.cmeeonline.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * 语音播放结束事件
 */

public class VoiceEndEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
