/*
 * A request holder whose fields are all Strings; the time offset becomes text by appending an
 * empty string to ToolsClass.GetTimeZone() when each instance is built.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.ToolsClass;

public class HealthStepRequestModel {
    public String Imei = "";
    public String StartDate = "";
    public String EndDate = "";
    public String TimeOffset = ToolsClass.GetTimeZone() + "";
    public String Token = "";
    public String Language = ToolsClass.GetLanguage();
    public String AppId ="1";
}
