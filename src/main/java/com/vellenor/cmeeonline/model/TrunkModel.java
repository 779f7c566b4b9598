/*
 * Token and DeviceId, with Language read at construction and AppId "1".
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class TrunkModel {
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";

    public String Token;
    public int DeviceId;
}
