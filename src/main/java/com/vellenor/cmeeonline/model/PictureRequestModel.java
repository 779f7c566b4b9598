/*
 * A request holder with user id, IMEI, page size by days, a minimum date, a type filter and token;
 * only Language and AppId have defaults.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class PictureRequestModel {

    public int UserId;
    public String Imei;
    public int DayPerPage;
    public String MinDate;
    public int Type;//0=全部，1=只包含有照片的日期，2=只包含没有照片的日期
    public String Token;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
