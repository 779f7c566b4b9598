/*
 * Bus event that passes one device list entry to its receivers; the constructor keeps the given
 * reference as is and getTag returns 0.
 */
package com.vellenor.cmeeonline.event;

import com.vellenor.cmeeonline.model.DeviceListModel;
import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * 设备选择事件
 */

public class SelectDeviceEvent implements IBus.IEvent {

    /**
     * May be null if the sender passes null, since the constructor does no check.
     */
    private DeviceListModel.ItemsBean itemsBean;

    public SelectDeviceEvent(DeviceListModel.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }

    public DeviceListModel.ItemsBean getItemsBean() {
        return itemsBean;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
