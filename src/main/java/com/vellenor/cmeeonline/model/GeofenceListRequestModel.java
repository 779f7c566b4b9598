package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.utils.AppKit;

/**
 * Request body for a device's fence list. MapType is copied from Constant.MapType at construction,
 * so a later change to that value does not reach objects already built.
 */
public class GeofenceListRequestModel {


    /**
     * DeviceId : 44
     * MapType : GD
     * Language : zh-Hans
     * AppId : GPS01
     */

    public int DeviceId;
    public String MapType = Constant.MapType;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
