package com.vellenor.cmeeonline.model;

/**
 * Response holding blood pressure and heart rate limits. The samples show pairs such as 120 and
 * 90, while each field defaults to 0.
 */
public class HealInfoModel extends BaseModel {

    /**
     * MaxBlood : 120
     * MinBlood : 90
     * MaxBloodTwo : 120
     * MinBloodTwo : 90
     * MaxHeartRate : 150
     * MinHeartRate : 60
     */

    public int MaxBlood = 0;
    public int MinBlood = 0;
    public int MaxBloodTwo = 0;
    public int MinBloodTwo = 0;
    public int MaxHeartRate = 0;
    public int MinHeartRate = 0;
}
