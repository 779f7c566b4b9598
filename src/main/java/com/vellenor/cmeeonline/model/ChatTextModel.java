/*
 * Request body for sending chat content to a device. TimeOffset and Language are taken once, when
 * the object is built.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.ToolsClass;

public class ChatTextModel {

    public int ChatType;
    /**
     * 设备号
     */
    public String SerialNumber;
    public String Token;
    public String Content;
    public String Language = AppKit.GetLanguage();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "1";
}
