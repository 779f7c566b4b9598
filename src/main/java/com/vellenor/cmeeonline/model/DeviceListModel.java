/*
 * Response for the device list: counts, a state, a message and a list of device entries. Each
 * entry holds status, position, battery, SIM and service fields, plus nested fence, health and
 * third-party video settings. DeviceListModel, ItemsBean and all three nested bean types implement
 * Serializable. This lets the whole tree go through Java serialization, as long as BaseModel
 * allows it too.
 */
package com.vellenor.cmeeonline.model;

import java.io.Serializable;
import java.util.List;

public class DeviceListModel extends BaseModel implements Serializable {

    public int MessageCount;
    public int ExceptionCount;

    public int State;
    /**
     * Has no default, so it stays null when nothing is assigned; check before iterating.
     */
    public List<ItemsBean> Items;
    /**
     * Starts as "" rather than null.
     */
    public String Message = "";

    /**
     * A field added here with a type that does not implement Serializable would make serializing
     * the whole list fail.
     */
    public static class ItemsBean implements Serializable {

        //OSD追踪信息
        public int Openlamp;
        public int Satellite;

        //手机开启辅助定位
        public boolean IsMonitor;
        /**
         * 更换号码
         */
        public boolean SimChange = false;

        /**
         * 是否为分享过来的设备
         */
        public boolean IsShared;

        /**
         * 是否可以拨打电话
         */
        public boolean IsNetCall;

        /**
         * 是否可以快速监听
         */
        public boolean QuickListen;

        /**
         * 话费是否到期
         */
        public boolean IllegalSim;

        /**
         * 功能权限
         */
        public String Functions;

        /**
         * 最后一次通信时间
         */
        public String LastCommunication;
        /**
         * 是否有新的通话记录
         */
        public int NewVoiceCount;
        //手表更新中
        public boolean NewVer = false;

        /**
         * 健康相关的开关信息
         */
        public HealthConfigBean HealthConfig;

        /**
         * 手表是否在手臂上
         */
        public boolean Wear;

        public String BSJIP;
        public String ActiveDate;
        public String IMSI;
        public String ExpireDate;
        public int TypeValue;
        public String Protocol;
        public int Steps;
        public double Course;
        public String SerialNumber;
        public String MainPhone;
        public int WatchUserCount;
        public String KSoftVersion;
        public int PositionType;
        public int Battery;
        public String Type;
        public double Speed;
        public int UserGroupId;
        public int IsActivation;
        public int OriginalUserId;
        public String Name;
        public int Status;
        public int Signal;
        public String SaleServicePhone;
        public String DeviceUtcTime;
        public String Sim;
        public int Radius;
        public String HomeFx;
        public int Id;
        public String SaleServiceName;
        public String SaleServiceInfo;
        public int DeviceType;
        //昵称
        public String NickName;
        public String Icon;
        /**
         * Latitude and Longitude sit apart from OLat and OLng; this class does nothing to relate
         * the two pairs.
         */
        public double Latitude;
        public String DeviceParams;
        public String AfterSaleService;
        public int Model;
        public double Longitude;
        public String Avatar;
        public int WechatType;
        public double OLat;
        public double OLng;

        /**
         * 有效天数
         */
        public int VaildateDays;


        /**
         * MarkerColor : 0
         * FenceConfig : {}
         */

        public int MarkerColor;

        /**
         * No default, so it is null until set.
         */
        public FenceConfigBean FenceConfig;


        /**
         * No default, so it is null until set.
         */
        public List<ThirdPartyBean> ThirdVideoList;

        /**
         * Starts with ThirdType -1 and an empty ClientId.
         */
        public static class ThirdPartyBean implements Serializable {
            public int ThirdType = -1;
            public String ClientId = "";
        }

        public static class FenceConfigBean implements Serializable {
            /**
             * IsNeedSwitch : true
             * AlarmType : 1110101
             * Maximum : 16
             * Period : true
             */

            public boolean IsNeedSwitch;
            /**
             * Kept as a string of digits, so code reading it must parse it.
             */
            public String AlarmType;
            public int Maximum;
            public boolean Period;
        }

        /**
         * One boolean switch per health feature; each is false until set.
         */
        public static class HealthConfigBean implements Serializable {
            /**
             * BloodPressure : true
             * Step : true
             * HeartRate : true
             * Sleep : true
             * BloodSugar : true
             */

            public boolean BloodPressure;
            public boolean Step;
            public boolean HeartRate;
            public boolean Sleep;
            public boolean BloodSugar;
        }
    }
}
