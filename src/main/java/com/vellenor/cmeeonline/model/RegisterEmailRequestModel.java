/*
 * A request holder for names, passwords and a code, with Zone "+86", offset and language filled at
 * construction.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.ToolsClass;

public class RegisterEmailRequestModel {

    public String LoginName;
    public String Username;
    public String Password;
    public String NewPass;
    public String SMSCode;
    public String Zone = "+86";//手机号传86 邮箱传86
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
    /**
     * codeType is lowercase, unlike the other fields, and starts at 0 unless set.
     */
    public int codeType;//0=注册 1=忘记 2=绑定 3=忘记 4=注销
}
