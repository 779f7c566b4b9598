/*
 * User profile fields. UserId, DeviceCount and ThirdType start at -1, and the strings stay null
 * until set. Language is read from AppKit.GetLanguage() at construction, and AppId is "1".
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class UserInfoModel {
    public int UserId = -1;
    public String Timezone;/*时区*/
    public String Gender;
    public String Username;
    public String Avatar;
    public int DeviceCount = -1;
    public String CodeUrl;
    public String Email;
    public String CellPhone;
    public String LoginName;
    public int ThirdType = -1;
    public String ThirdID;

    public String Language = AppKit.GetLanguage();
    public String AppId = "1";

}
