/*
 * A BaseModel request whose strings start empty rather than null and whose Language comes from
 * AppKit at construction.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class LoginModel extends BaseModel {

    /**
     * LoginType has no initializer, so it is 0 unless set.
     */
    public int LoginType;
    public String Name = "";
    public String Pass = "";
    public String AppId = "1";
    public String Language = AppKit.GetLanguage();
    public String RegId = "";
}
