/*
 * A request holder keyed by an int DeviceId with start and end time strings; only Language and
 * AppId have defaults.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class HistoryRequestModel {

    public int DeviceId;
    public String StartTime;
    public String EndTime;
    public int PositionType;
    public String MapType;
    public int ShowLbs;
    public int ShowWifi;
    public int SelectCount;
    public String Language = AppKit.GetLanguage();
    public String AppId="1";
}
