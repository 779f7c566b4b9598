/*
 * A request holder whose only defaults are Language and AppId; the third-party and account fields
 * stay null or 0 until set.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class RegisterRequestModel {

    public String Language = AppKit.GetLanguage();
    public String AppId ="1";

    public String ThirdID;
    /**
     * ThirdType is an int here but a String in LoginUserInfoModel.ThirdPartyBean.
     */
    public int ThirdType;
    public String ThirdName;
    public String ThirdImg;

    public String Username;
    public String Email;
    public String LoginName;
    public String Password;
    public String ContactPhone;
    public String Contact;
    public String SMSCode;
    public String Zone;
    public String SerialNumber;
}
