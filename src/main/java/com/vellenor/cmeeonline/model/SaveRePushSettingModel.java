package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

/**
 * Request body for saving device push settings. Language is read from AppKit.GetLanguage() when
 * the instance is built, so an object created before a language change keeps the old value. AppId
 * is always sent as the string "1" unless a caller overwrites it.
 */
public class SaveRePushSettingModel extends BaseModel {

    /**
     * UserId : 1352
     * DeviceId : 2956
     * SosPush : false
     * VoicePush : false
     * BatteryPush : false
     * GeoPush : false
     * ChattingPush : false
     * RemovePush : false
     * Language : 0
     * AppId : 1
     */
    public boolean ChattingPush;
    /**
     * The int ids and the booleans default to 0 and false, so every flag not set explicitly is
     * sent as off.
     */
    public int UserId;
    public int DeviceId;
    public boolean SosPush;
    public boolean VoicePush;
    public boolean BatteryPush;
    public boolean GeoPush;

    public boolean RemovePush;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";

}
