package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.ToolsClass;

/**
 * Request body for one day's steps. TimeOffset is a string, built by joining "" with the time zone
 * value.
 */
public class HealthDayStepRequestModel {

    public String Imei;
    public String Date;
    public String TimeOffset = "" + ToolsClass.GetTimeZone();
    public String Token;
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "1";
}
