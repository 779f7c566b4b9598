package com.vellenor.cmeeonline.model;

public class CheckDeviceResultModel extends BaseModel {

    /**
     * Model : 8
     * ModelName : GTX1
     * State : 1
     * Message :
     * DeviceId : -500
     * SN : 800000055
     * DeviceType : 1
     * NeedPhone : false
     */

    public int Model;
    /**
     * Model is an int code and ModelName its text; both start unset, as 0 and null.
     */
    public String ModelName;
    public int State;
    public String Message;
    public int DeviceId;
    public String SN;
    public int DeviceType;
    public boolean NeedPhone;
}
