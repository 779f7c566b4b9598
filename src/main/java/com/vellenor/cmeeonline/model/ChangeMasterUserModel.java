/*
 * Request body for moving a device's master role to another user.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class ChangeMasterUserModel {

    public int UserId;
    public int DeviceId;
    public String Language = AppKit.GetLanguage();
    public int NewUserId;
//    1:我是老人  2: 我是主要看护人
    public int ChangeType = -1;
}
