package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

/**
 * Request body for a device's pictures, paged by day from a minimum date.
 */
public class GetPictureModel {

    public String Imei;
    public String Token;
    public int UserId;
    public int DayPerPage;
    public String MinDate;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";

}
