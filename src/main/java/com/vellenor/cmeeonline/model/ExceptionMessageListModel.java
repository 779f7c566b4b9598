package com.vellenor.cmeeonline.model;

import java.util.List;

/**
 * Response page of exception messages with paging totals.
 */
public class ExceptionMessageListModel extends BaseModel {

    public int State;
    public int Page;
    public int Total;

    /**
     * Null until assigned; check before use.
     */
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public double Lng;
        public String Avatar;
        public String SerialNumber;
        public int GeoFenceID;
        public double Lat;
        public double OLat;
        public double OLng;
        public String Nickname;
        public String DeviceName;
        public int FenceNo;
        public String CreateDate;
        public String DeviceDate;
        public String ModelName;
        public int Deleted;
        public int ExceptionID;
        public String ExceptionName;
        public String Message;
        public int DeviceID;
        /**
         * 1:电子围栏  6:离线
         * 7: 语音 8: 微聊  9：进入安全区域  10： 离开安全区域 11：电话未接
         */
        public int NotificationType;
        //地址
        public String Address;
        public String GeoName;
        /**
         * Has a lower-case name and a false default, unlike the other fields.
         */
        public boolean isDelete = false;
    }
}
