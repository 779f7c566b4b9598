package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

/**
 * Request body deleting files whose ids are passed together in one FileIds string.
 */
public class DeleteFileByIdsModel {

    /**
     * FileIds : c3070e5a-8f81-465b-b67a-0581d08997fd_thumb
     * Token :
     * Language : zh-Hans
     * AppId : GPS01
     */

    public String FileIds;
    public String Token;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";

}
