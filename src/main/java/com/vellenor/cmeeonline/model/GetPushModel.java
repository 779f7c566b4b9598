package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

/**
 * Request body for a device's push settings; Language and AppId default at construction.
 */
public class GetPushModel {


    /**
     * DeviceId : 11226
     * UserId : 0
     * Language : ko
     * AppId : GPS01
     */

    public int DeviceId;
    public int UserId;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
