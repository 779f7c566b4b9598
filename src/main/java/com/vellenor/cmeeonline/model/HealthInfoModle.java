package com.vellenor.cmeeonline.model;

/**
 * Latest health snapshot for one device: steps, distance, energy, sleep, blood pressure and heart
 * rate. DeviceId and State start at -1, and the strings start empty.
 */
public class HealthInfoModle extends BaseModel {

    /**
     * DeviceId : 32
     * SerialNumber : 1234567890
     * LastUpdateTime : 2018-05-15 00:00
     * Step : 8763
     * Distance : 50
     * Energy : 50
     * LightSleep : 50
     * DeepSleep : 50
     * SleepAll : 50
     * BloodMin : 50
     * BloodMax : 80
     * HeartRate : 60
     * State : 1
     * Note;
     * HealthBloodTime;
     * HealthHeartTime;
     */

    public int DeviceId = -1;
    public String SerialNumber = "";
    public String LastUpdateTime = "";
    public int Step;
    public float Distance;
    public float Energy;
    /**
     * Sleep values are floats; the sample gives 50 for each.
     */
    public float LightSleep;
    public float DeepSleep;
    public float SleepAll;
    public int BloodMin;
    public int BloodMax;
    public int HeartRate;
    public String HealthBloodTime = "";
    public String HealthHeartTime = "";
    public String Note = "";
    public int State = -1;
}
