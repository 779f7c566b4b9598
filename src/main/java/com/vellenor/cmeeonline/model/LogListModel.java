/*
 * A flat record of ids, IMEI, an operation string with its int type, and a creation time string.
 */
package com.vellenor.cmeeonline.model;

public class LogListModel {

    public int UserId;
    public int DeviceId;
    public String IMEI;
    public String Operation;
    public int OperationType;
    public int Id;
    public String CreateTime;
}
