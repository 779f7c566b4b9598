/*
 * A BaseModel response with a state code, two string fields and a list of readings; each reading
 * holds five ints and a LastUpdate string.
 */
package com.vellenor.cmeeonline.model;

import java.util.List;

public class HeartrateAndBloodModel extends BaseModel {

    public int State;
    public String HeartRate;
    public String Blood;
    public List<ItemsBean> Items;

    /**
     * Being static, the nested bean can be created without an outer instance.
     */
    public static class ItemsBean {
        public int Heartbeat;
        public int Shrink;
        public int Diastolic;
        public int BloodSugar;
        public int Steps;
        public String LastUpdate;

    }
}
