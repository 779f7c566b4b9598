/*
 * Request body linking a device and a user with relation details.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class AddDeviceAndUserGroupModel {
    public int DeviceId;
    public String Info;
    /**
     * Evaluated on each construction, so an instance keeps the language current when it was built.
     */
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
    public int UserId;
    public String RelationName;
    public String RelationPhone;
}
