package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class ExceptionMessageListRequestModel {

    /**
     * PageNo : 1
     * PageCount : 15
     * TypeID : 1
     * UserID : 0
     * Id : 0
     * DataCode : 20180810;20180811;
     * Exclude : 1
     * Token :
     * Language : zh-Hans
     * AppId : GPS01
     */

    public int PageNo = 1;
    /**
     * Pages start at 1 and hold 20 rows unless changed.
     */
    public int PageCount = 20;
    public int TypeID;
    public int UserID;
    public int Id;
    public String DataCode;
    /**
     * Exclude is a string, though the sample gives 1.
     */
    public String Exclude;
    public String Token;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
