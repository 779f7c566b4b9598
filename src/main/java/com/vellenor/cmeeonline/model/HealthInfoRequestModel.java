package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.ToolsClass;

/**
 * Request body for a device's health info; Language comes from ToolsClass, not AppKit.
 */
public class HealthInfoRequestModel {
    /**
     * DeviceId : 32
     * Language : ko
     * TimeOffset : 8
     * AppId : GPS01
     */

    public int DeviceId = -1;
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "1";
    public double TimeOffset = ToolsClass.GetTimeZone();
}
