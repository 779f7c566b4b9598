/*
 * A request holder of push options; every boolean starts true and the time window starts from
 * "08:00" to "22:00".
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class SavePushSettingModel {

    /**
     * These three lowercase flags sit beside the capitalized ones and start true as well.
     */
    public boolean battery= true;
    public boolean watch= true;
    public boolean sos= true;

    public boolean IsPush = true;
    public boolean Sound = true;
    public boolean Shock = true;
    public boolean AllDayPush = true;
    /**
     * Times are "HH:mm" strings, so compare them as text or parse them, not as numbers.
     */
    public String StartTime = "08:00";
    public String EndTime = "22:00";
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
    public int Id;
    public int LoginType;
    public String Token;
    /**
     * Id, LoginType and Client have no initializers and stay 0 unless set.
     */
    public int Client;
}
