package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

/**
 * Request body for a device's command list; DeviceId starts at -1.
 */
public class CommandListRequestModel {

    public int DeviceId = -1;
    public String Language = AppKit.GetLanguage();
    public String Token = "";
    public int IsNewCmdFormat = 1;
}
