/*
 * RelationName request; UserId and DeviceId start at -1 until set, and Language and AppId have
 * defaults.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class UpdateRelationNameModel {
    public int UserId = -1;
    public String RelationName;
    public int DeviceId = -1;
    public String Token;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
