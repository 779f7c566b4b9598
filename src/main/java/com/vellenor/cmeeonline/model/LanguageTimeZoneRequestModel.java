/*
 * Extends BaseModel even though it is sent as a request, and carries only a device id plus default
 * language and AppId.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class LanguageTimeZoneRequestModel extends BaseModel {

    public int DeviceId;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
