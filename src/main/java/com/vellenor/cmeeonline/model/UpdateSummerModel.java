/*
 * DeviceId and the IsSummer flag, plus Language and AppId defaults.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class UpdateSummerModel extends BaseModel {
    public int DeviceId;
    public boolean IsSummer;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";

}
