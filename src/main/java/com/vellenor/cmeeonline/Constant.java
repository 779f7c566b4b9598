/*
 * App-wide constants and shared static state. It holds the keys, the login type codes that
 * App.setPush compares with the stored LoginType, and the preference key names grouped by
 * SPString, Device and User. It also holds named integer codes and localized error and empty-state
 * texts. The texts are read through Utils.getApp() when the class first loads, so Constant must
 * not be loaded before App.onCreate calls Utils.init. They keep the language in use at that moment
 * until the process restarts.
 */
package com.vellenor.cmeeonline;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.model.DeviceListModel;
import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static final String APPID = "YOUR_APP_ID";
    public static final String APPKEY = "YOUR_APP_KEY";
    public static final String email = "support@mail.example";
    public static final String web = "http://baidu.com";

    /**
     * Boxed Integers; App compares them using intValue() against the int stored under LoginType.
     */
    public static final Integer LoginType_User = 0;
    public static final Integer LoginType_Device = 1;
    /**
     * These mutable statics live only in memory for the life of the process; nothing here saves
     * them, so they start from these initial values after a restart.
     */
    public static List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();
    public static List<CommandListReturnModel.ItemsBean> funList = new ArrayList<>();
    /**
     * Starts with a null account and a null token.
     */
    public static LoginInfo loginInfo = new LoginInfo(null, null);
    public static String MapType = "google";
    public static int tag = 0;
    public static int counter = 0;
    public static int videoCallState;
    public static int addressTimes = 0;    // 写的地址次数
    public static String address = "";
    public static String wallpaperurl = "0";
    public static DeviceListModel deviceListModel = new DeviceListModel();

    /**
     * Each State_ constant's name repeats its own value.
     */
    public static final int State_1003 = 1003;

    public static final int State_1005 = 1005;
    public static final int State_1000 = 1000;
    public static final int State_3700 = 3700;
    public static final int State_3701 = 3701;

    public static final int State_5000 = 5000;
    public static final int State_6000 = 6000;

    public static final int State_2001 = 2001;
    public static final int State_2002 = 2002;

    public static final int State_0 = 0;
    public static final int State_1100 = 1100;
    public static final int State_100 = 100;
    public static final int State_6 = 6;
    public static final int State_7 = 7;
    public static final int State_1103 = 1103;
    public static final int State_1106 = 1106;
    public static final int State_1105 = 1105;
    public static final int State_1700 = 1700;
    public static final int State_1702 = 1702;
    public static final int State_2200 = 2200;
    public static final int State_10 = 10;
    public static final int State_5 = 5;
    public static final int State_1300 = 1300;
    public static final int State_1501 = 1501;
    public static final int State_1102 = 1102;
    public static final int State_1101 = 1101;
    public static final int State_1001 = 1001;
    public static final int State_1004 = 1004;
    public static final int State_1002 = 1002;
    public static final int State_1500 = 1500;

    public static final int State_1200 = 1200;
    public static final int State_3900 = 3900;
    public static final int State_3800 = 3800;
    public static final int State_4000 = 4000;

    public static final int State_1800 = 1800;
    public static final int State_1801 = 1801;
    public static final int State_1802 = 1802;
    public static final int State_1803 = 1803;

    public static final int State_1107 = 1107;

    /**
     * JPUSH_REGISTRATION_ID is the key App.checkLogin reads first before asking the JPush SDK.
     */
    public static class SPString {
        public static final String First_App_Main = "First_App_Main";
        public static final String First_App = "FirstApp";
        public static final String JPUSH_REGISTRATION_ID = "JPUSH_REGISTRATION_ID";
    }

    /**
     * Key strings whose Java names can differ from their values. DeviceID is "Id", the same key
     * App.setPush reads for device logins, and IMEI is "SerialNumber".
     */
    public static class Device {
        public static final String DeviceParams = "DeviceParams";
        public static final String NickName = "NickName";
        public static final String Name = "Name";
        public static final String Battery = "Battery";
        public static final String SIM = "Sim";
        public static final String DeviceID = "Id";
        public static final String IMEI = "SerialNumber";
        public static final String DeviceHeadImage = "Avatar";
        public static final String Longitude = "Longitude";
        public static final String Latitude = "Latitude";
        public static final String PositionType = "PositionType";
        public static final String TypeValue = "TypeValue";
        public static final String DeviceCount = "DeviceCount";
        public static final String SelectorPosition = "position";
        public static final String WechatType = "WechatType";
        public static final String Functions = "Functions";
        public static final String IsMonitor = "IsMonitor";
        public static final String IsNetCall = "IsNetCall";
        public static final String HomeFx = "HomeFx";
        public static final String IsNeedSwitch = "IsNeedSwitch";
        public static final String IsShared = "IsShared";
        public static final String MainPhone = "MainPhone";
        public static final String DeviceType = "DeviceType";
        public static final String Status = "Status";

    }

    /**
     * Token is the only mutable field here. App copies the value stored under Access_Token into it
     * on each resume while a token is stored.
     */
    public static class User {
        public static String Token = "";
        public static final String Access_Token = "Access_Token";
        public static final String UserId = "UserId";
        public static final String UserName = "UserName";
        public static final String LoginName = "LoginName";
        public static final String TimeZone = "TimeZone";
        public static final String UserHeadImage = "UserHeadImage";
        public static final String LoginType = "LoginType";
        public static final String AppDownloadURL = "AppDownloadURL";
        public static final String DeviceCount = "DeviceCount";
        public static final String UserEmail = "UserEmail";
    }

    /**
     * Resolved once when Constant loads; see the type comment for the ordering this requires.
     */
    public static String ERROR_TITLE = Utils.getApp().getString(R.string.App_Tips_NetWorkFailed);
    public static String ERROR_CONTEXT = Utils.getApp().getString(R.string.App_Tips_CheckNetWork);
    public static String ERROR_BUTTON = Utils.getApp().getString(R.string.App_ReRefres);

    public static String ERROR_TITLE_ADD = Utils.getApp().getString(R.string.App_NoBinding);
    public static String ERROR_CONTEXT_ADD = Utils.getApp().getString(R.string.HealthVC_PlaceAdd);
    public static String ERROR_BUTTON_ADD = Utils.getApp().getString(R.string.DeviceListVC_AddDevice);

    /**
     * The title and content both use the same string resource.
     */
    public static String EMPTY_TITLE = Utils.getApp().getString(R.string.App_NoData);
    public static String EMPTY_CONTEXT = Utils.getApp().getString(R.string.App_NoData);

    public static String testPhone = "";
}
