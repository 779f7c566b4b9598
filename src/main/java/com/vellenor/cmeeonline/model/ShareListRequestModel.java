/*
 * Token plus DeviceId, which stays -1 unless set; Language and AppId have defaults.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class ShareListRequestModel {
    public String Token;
    public int DeviceId = -1;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
