/*
 * A request holder of user and device ids plus a boolean, with Language and AppId filled at
 * construction.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class SaveGpsModel {

    public int UserId;
    public int DeviceId;
    public boolean OnlyUseGps;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
