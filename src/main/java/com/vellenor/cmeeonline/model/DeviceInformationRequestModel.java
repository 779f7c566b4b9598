package com.vellenor.cmeeonline.model;

/**
 * Lookup key holding a device id and a user id.
 */
public class DeviceInformationRequestModel {
    // 设备Id或用户Id二其一
    public int DeviceId = -1;
    /**
     * Both ids start at -1, so the caller sets whichever one is used.
     */
    public int UserId = -1;
}
