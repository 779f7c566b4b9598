/*
 * A request holder pairing a request id with an int choice; Language and AppId are set at
 * construction.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class ProcessRequestModel {

    public int RequestId;
    public int TypeId;//0  接受 1  拒绝
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
