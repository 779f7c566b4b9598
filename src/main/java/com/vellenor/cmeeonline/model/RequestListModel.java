/*
 * A request entry whose ints start at -1 and strings at "", so -1 or "" means not filled.
 */
package com.vellenor.cmeeonline.model;

public class RequestListModel {

    public int DeviceId = -1;
    public int UserId = -1;
    public String UserName = "";
    public int RequestId = -1;
    public int Status = -1;
    public String Created = "";
    public String Info = "";
    public String Nickname = "";
    public String Avatar = "";
    public int TypeId = -1;
    /**
     * isDelete starts false and is lowercase, unlike the other fields.
     */
    public boolean isDelete = false;
}
