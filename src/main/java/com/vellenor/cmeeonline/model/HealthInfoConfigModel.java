package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.ToolsClass;

/**
 * Health thresholds tied to a device, with defaults DeviceId -1 and all limits 0. It also holds a
 * Message and a State, as the sample shows. State is a double here, while the other models use
 * int.
 */
public class HealthInfoConfigModel {
    /**
     * DeviceId : 32
     * Language : ko
     * TimeOffset : 8
     * AppId: ""
     * MaxBlood: 0,
     * MaxBloodTwo: 0,
     * MaxHeartRate: 0,
     * MinHeartRate: 0,
     * MinBlood: 0,
     * MinBloodTwo: 0,
     * Message: "",
     * State: 0
     */
    public int DeviceId = -1;






    /**
     * Language and TimeOffset are read once, at construction.
     */
    public String Language = AppKit.GetLanguage();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "1";
    public int MaxBlood = 0;
    public int MaxBloodTwo = 0;
    public int MaxHeartRate = 0;
    public int MinHeartRate = 0;
    public int MinBlood = 0;
    public int MinBloodTwo = 0;
    public String Message = "";
    public double State = 0;

}
