/*
 * A BaseModel response with state, message, two ids and six boolean push flags, all false unless
 * set.
 */
package com.vellenor.cmeeonline.model;

public class ReturnPushSettingModel extends BaseModel {

    public int State;
    public String Message;
    public int DeviceId;
    public int UserId;
    public boolean BatteryPush;
    public boolean RemovePush;
    public boolean SosPush;
    public boolean ChattingPush;
    public boolean VoicePush;
    public boolean GeoPush;

}
