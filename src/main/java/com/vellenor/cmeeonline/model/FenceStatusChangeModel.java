package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.ToolsClass;

/**
 * Request body switching a fence on or off for a device. Language and TimeOffset are captured when
 * the object is built.
 */
public class FenceStatusChangeModel {

    public int DeviceId;
    public int FenceId;
    public boolean InUse;
    public String Token;
    public String Language = AppKit.GetLanguage();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "1";

}
