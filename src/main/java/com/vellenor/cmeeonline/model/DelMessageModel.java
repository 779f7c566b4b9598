package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

/**
 * Carries ids as one string plus a token and type for message deletion.
 */
public class DelMessageModel extends BaseModel{

    public String Ids;
    public String Token;
    public int TypeId;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";


}
