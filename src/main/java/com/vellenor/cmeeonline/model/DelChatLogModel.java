/*
 * Request body for deleting chat logs for a device up to a given time.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class DelChatLogModel {

    public String Imei;
    public String Token;
    public int ChatType;
    public String DelTime;
    public String Language = AppKit.GetLanguage();
    public int UserId;
    public String AppId = "1";
}
