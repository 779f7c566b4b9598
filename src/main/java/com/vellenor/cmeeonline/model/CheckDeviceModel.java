/*
 * Request body asking whether a serial number can bind to a user.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class CheckDeviceModel {
    public int UserId;
    public String SerialNumber;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
