/*
 * Request body for a version check. Unlike most request models here, it fills its defaults in the
 * constructor, not in field initializers.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.ToolsClass;

public class CheckVersionRequestModel {


    /**
     * VersionNo :
     * Language : ko
     * AppId : GPS01
     * AppSystem : 1
     */

    public String VersionNo = "";
    public String Language;
    public String AppId;
    public int AppSystem;

    /**
     * Language comes from ToolsClass, not AppKit; AppId becomes "1", AppSystem 1 and VersionNo
     * stays empty.
     */
    public CheckVersionRequestModel() {
        this.Language = ToolsClass.GetLanguage();
        this.AppId = "1";
        this.AppSystem = 1;
    }
}
