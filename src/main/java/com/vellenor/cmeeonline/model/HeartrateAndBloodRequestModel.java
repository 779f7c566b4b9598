/*
 * A request holder that mixes String, int and Double fields, with language, offset and AppId
 * filled when each instance is constructed.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.ToolsClass;

public class HeartrateAndBloodRequestModel {

    public String Imei;
    public int TypeId = -1;//		-1 =全部 0 = 详细数据  1 = 心率数据  2 = 血压数据
    public String Start;
    public String End;
    /**
     * The boxed Double can hold null, unlike the primitive double TimeOffset in the other request
     * models.
     */
    public Double TimeOffset = ToolsClass.GetTimeZone();
    public String Token;
    public String Language = AppKit.GetLanguage();
    public String AppId="1";
}
