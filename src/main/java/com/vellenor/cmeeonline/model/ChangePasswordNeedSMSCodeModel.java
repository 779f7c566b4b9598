/*
 * Request body for setting a new password using a login name, a country zone and a received SMS
 * code.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class ChangePasswordNeedSMSCodeModel {

    /**
     * 密码设置
     */
    public String NewPass;

    /**
     * 手机号
     */
    public String LoginName;

    /**
     * 发送验证码国家代码
     */
    public String Zone;

    /**
     * 发送验证码返回验证码
     */
    public String SMSCode;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
