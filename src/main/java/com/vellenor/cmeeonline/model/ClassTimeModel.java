package com.vellenor.cmeeonline.model;

import java.io.Serializable;

/**
 * Serializable time window with weekdays and an on/off switch, all stored as strings.
 */
public class ClassTimeModel implements Serializable {

    /**
     * StartTime : 12:00
     * EndTime : 12:05:15
     * Weeks : 1,2,3,4,5,6,7
     * MainSwitch : 1
     */

    public String StartTime = "";
    public String EndTime = "";
    public String Weeks = "";
    /**
     * A string, not a number; it starts as "0".
     */
    public String MainSwitch = "0";
}
