/*
 * Request body for changing a password; Language and AppId are filled at construction.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class ChangePasswordRequestModel {

    public int Id;
    public String Token;
    public String OldPass;
    public String NewPass;
    public int LoginType;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
    public String SMSCode;
}
