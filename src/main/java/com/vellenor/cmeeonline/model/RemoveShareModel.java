/*
 * A request holder of ids and a token, with UserGroupId 0; Language comes from ToolsClass, not
 * AppKit.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.ToolsClass;

public class RemoveShareModel {

    public int UserId;
    public int UserGroupId = 0;
    public int DeviceId;
    public String Language = ToolsClass.GetLanguage();
    public String Token;
    public String AppId = "1";
}
