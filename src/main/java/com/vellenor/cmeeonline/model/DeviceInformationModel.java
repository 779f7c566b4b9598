package com.vellenor.cmeeonline.model;

import java.io.Serializable;

/**
 * Serializable profile of a device's wearer. DeviceID and UserId start at -1. Every other field
 * keeps the Java default, null or 0, until it is filled.
 */
public class DeviceInformationModel implements Serializable {

    public int DeviceID = -1;
    public String Nickname;
    public int Gender;
    public int Age;
    public String Remark;
    public int UserId = -1;
    public String CellPhone;
    public String School;
    public String IDnumber;
    public String Address;
    public String Allergic;
    public String Drug;
    public String BloodType;
    public String Weight;
    public String Height;
    public int Organ;
    public String Notes;
    public String Grade;
    public String CellPhone2;
    public String UpdateTime;
    public String Avatar;
    /**
     * An int code; nothing in this class maps it to a color.
     */
    public int MarkerColor;
    public String Breed;                   //品种
    public String Condition;               //特征
    public String Birthday;                //出生年月日
    public String Area;                     //所在农场
    public String Sim;                      //绑定的Sim卡

}
