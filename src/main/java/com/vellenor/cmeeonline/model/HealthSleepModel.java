package com.vellenor.cmeeonline.model;

import java.util.List;

/**
 * Response with a step count and a list of sleep periods. The Message field is placed before the
 * sample comment, with a default of "".
 */
public class HealthSleepModel extends BaseModel {
    public String Message = "";

    /**
     * State : 1
     * StepCount : 17994
     * SleepItems : [{"StartTime":"2018-03-29 22:06","EndTime":"2018-03-29 22:06","LastUpdated":"2018-03-29 18:11:41",
     * "TotalSec":1740,"LightSleepSec":1500,"DeepSleepSec":240,"Wake":0,"Roll":1}]
     * Message :
     */

    public int State;
    public int StepCount;
    /**
     * Null until assigned.
     */
    public List<SleepItemsBean> SleepItems;

    public static class SleepItemsBean {
        /**
         * StartTime : 2018-03-29 22:06
         * EndTime : 2018-03-29 22:06
         * LastUpdated : 2018-03-29 18:11:41
         * TotalSec : 1740
         * LightSleepSec : 1500
         * DeepSleepSec : 240
         * Wake : 0
         * Roll : 1
         * Imei : 123456
         */
        public String StartTime = "";
        public String EndTime = "";
        public String LastUpdated;
        /**
         * In the sample, TotalSec 1740 equals LightSleepSec 1500 plus DeepSleepSec 240.
         */
        public int TotalSec;
        public int LightSleepSec;
        public int DeepSleepSec;
        public int Wake;
        public int Roll;
        public String Imei;
    }
}
