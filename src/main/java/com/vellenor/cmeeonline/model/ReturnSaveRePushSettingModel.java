/*
 * A BaseModel response with the same field names as ReturnPushSettingModel, except that all six
 * flags start true.
 */
package com.vellenor.cmeeonline.model;

public class ReturnSaveRePushSettingModel extends BaseModel {

    public int State;
    public String Message;
    public int DeviceId;
    public int UserId;
    public boolean BatteryPush = true;
    public boolean RemovePush = true;
    public boolean SosPush = true;
    public boolean ChattingPush = true;
    public boolean VoicePush = true;
    public boolean GeoPush = true;


}
