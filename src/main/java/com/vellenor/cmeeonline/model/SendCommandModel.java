/*
 * Holds the fields of a command request. Language is read from AppKit.GetLanguage() when the
 * object is built, AppId defaults to "1" and IsNewCmdFormat to -1 unless a caller sets them.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class SendCommandModel {
    /**
     * UserId : 5174
     * DeviceId : -1
     * Params : 123
     * Language : 0
     * AppId : 1
     */
    public String CmdCode;/*命令*/
    public int UserId;
    public int DeviceId;
    public String DeviceModel;
    public String Params;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
    public int IsNewCmdFormat = -1;

}
