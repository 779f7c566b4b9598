/*
 * A record with public fields plus getter and setter pairs; both routes read and write the same
 * fields, so a value set one way is seen the other way.
 */
package com.vellenor.cmeeonline.model;

public class PhotoFileListByTimeModel {

    public int FileId;
    public String FileUrl;
    public String Content;
    /**
     * Type selects how the rest of the record is read; for the location kinds, Lat, Lng, OLat and
     * OLng are filled.
     */
    public int Type;// Type为0 顶楼信息内容为：管理员喊你回家或者上学 Type为1 顶楼信息是：我的位置 该包含经纬度内容字段为 Lat,Lng 原始纬度OLat原始经度OLng Type为2 顶楼信息是：我的位置 该包含经纬度内容字段为 Lat,Lng 原始纬度OLat原始经度OLng Type为3 顶楼信息是：我的位置 该包含经纬度内容字段为 Lat,Lng  原始纬度OLat原始经度OLng
    /**
     * The meaning of this int depends on Type. Inside this class, Long names this field rather
     * than java.lang.Long.
     */
    public int Long;  // Type为0 时候 Long 表示未读 Type 为1 Long表示是否静默 ,其他为语音时间
    public String Created;
    public boolean IsRead;
    public String IdentityID;
    public String Avatar;
    public String SerialNumber;
    public int UserId;
    public int SourceType;// 0:小优说     1:朋友说
    /**
     * Address starts as "" and has no accessor, so it can only be reached as a field.
     */
    public String Address = "";

    /**
     * Coordinates are kept as Strings, unlike the doubles in the tracking models, and are null
     * when the record is not a location.
     */
    public String Lat;// 当返回的数据为定位类型时会有
    public String Lng;
    public String OLat;
    public String OLng;


    public int getFileId() {
        return FileId;
    }

    public void setFileId(int fileId) {
        FileId = fileId;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getLong() {
        return Long;
    }

    public void setLong(int aLong) {
        Long = aLong;
    }

    /**
     * Named isIsRead from the field IsRead; under JavaBeans rules the boolean property is
     * "isRead".
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public String getIdentityID() {
        return IdentityID;
    }

    public void setIdentityID(String identityID) {
        IdentityID = identityID;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getOLat() {
        return OLat;
    }

    /**
     * The parameter has the same name as the field, so this.OLat is required; a bare OLat = OLat
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void setOLat(String OLat) {
        this.OLat = OLat;
    }

    public String getOLng() {
        return OLng;
    }

    /**
     * Same as setOLat: without this the field would not change.
     */
    public void setOLng(String OLng) {
        this.OLng = OLng;
    }
}
