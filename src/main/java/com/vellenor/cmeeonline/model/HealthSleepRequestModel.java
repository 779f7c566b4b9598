package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.ToolsClass;

/**
 * Request body for sleep data between StartTime and EndTime. The sample shows both as full
 * date-time strings one day apart. Language and TimeOffset are taken at construction.
 */
public class HealthSleepRequestModel {
    /**
     * DeviceId : 32
     * StartTime : 2018-03-29 10:29:54
     * EndTime : 2018-03-30 10:29:54
     * Token :
     * Language : ko
     * TimeOffset : 8
     * AppId : GPS01
     */

    public int DeviceId;
    public String StartTime;
    public String EndTime;
    public String Token;
    public String Language = AppKit.GetLanguage();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "1";


}
