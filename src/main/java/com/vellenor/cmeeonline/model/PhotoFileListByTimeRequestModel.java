/*
 * A paged request holder with public fields and matching getters and setters; paging starts at
 * page 1 with 5 per page, and map type and language are filled on construction.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.utils.AppKit;

public class PhotoFileListByTimeRequestModel {

    public int UserId;
    public String Imei;
    public int Type;
    public String Token;
    /**
     * MapType and Language are set once when the object is built; setMapType and setLanguage
     * override them per request.
     */
    public String MapType = Constant.MapType;
    public String Language = AppKit.GetLanguage();

    public String AppId = "1";
    /**
     * PageSize 5 and PageNo 1 are the starting values; advance PageNo with setPageNo for later
     * pages.
     */
    public int PageSize = 5;
    public int PageNo = 1;

    /**
     * Accessors read and write the public fields directly, so field access and accessor access
     * always agree.
     */
    public String getImei() {
        return Imei;
    }

    public void setImei(String imei) {
        Imei = imei;
    }


    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getMapType() {
        return MapType;
    }

    public void setMapType(String mapType) {
        MapType = mapType;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }
}
