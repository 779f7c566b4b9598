/*
 * A BaseModel response with state, message, two counters and a list of device entries; each entry
 * nests one fence config and one health config bean.
 */
package com.vellenor.cmeeonline.model;

import java.util.List;

public class PersonTrackingModel extends BaseModel {

    public int State;
    public String Message;
    public int MessageCount;
    public int ExceptionCount;
    public List<ItemsBean> Items;

    /**
     * Fields without initializers stay at Java defaults, so a missing number reads as 0, a missing
     * flag as false, and a missing string or nested bean as null.
     */
    public static class ItemsBean {
        public FenceConfigBean FenceConfig;
        public int Id;
        public int UserId;
        public String Name;
        public String Type;
        public String Avatar;
        /**
         * Two coordinate pairs are held as doubles, Latitude/Longitude and OLat/OLng; nothing here
         * keeps them in step.
         */
        public double Latitude;
        public double Longitude;
        public int Speed;
        public int Course;
        public int Status;
        public int Battery;
        public String LastCommunication;
        public String NickName;
        public String ActiveDate;
        public String ExpireDate;
        public boolean IsMonitor;
        public int Model;
        /**
         * Functions and DeviceParams are single strings, so callers must split or parse them.
         */
        public String Functions;
        public String MainPhone;
        public String SerialNumber;
        public int OriginalUserId;
        public boolean IsShared;
        public String Sim;
        public String Protocol;
        public String DeviceParams;
        public String HomeFx;
        /**
         * VaildateDays keeps its spelling; renaming it changes the field name any name-based
         * mapping uses.
         */
        public int VaildateDays;
        public String KSoftVersion;
        public int IsActivation;
        public String AfterSaleService;
        public double OLat;
        public double OLng;
        public int Satellite;
        public int Signal;
        public int PositionType;
        public int Radius;
        public boolean SimChange;
        public int DeviceType;
        public String DeviceUtcTime;
        public int Steps;
        public boolean Wear;
        public int Openlamp;
        /**
         * HealthConfig may be null when absent, so check it before reading its flags.
         */
        public HealthConfigBean HealthConfig;
        public int UserGroupId;
        public boolean IllegalSim;
        public boolean NewVer;
        public int TypeValue;
        public int NewVoiceCount;
        public int MarkerColor;
        public boolean QuickListen;

        /**
         * Holds two booleans, an alarm type string and an int maximum; it is static, so it needs
         * no outer ItemsBean.
         */
        public static class FenceConfigBean {
            public boolean IsNeedSwitch;
            public String AlarmType;
            public boolean Period;
            public int Maximum;
        }

        /**
         * Five independent boolean flags, all false by default.
         */
        public static class HealthConfigBean {
            public boolean Step;
            public boolean Sleep;
            public boolean BloodSugar;
            public boolean HeartRate;
            public boolean BloodPressure;
        }
    }
}
