/*
 * Turns raw values reported for a device into resource IDs or display text. Battery level, signal
 * strength and satellite count strings become icon IDs, command codes become command icons, and
 * alarm types and weekday strings become localized labels. Location type codes become string IDs,
 * and a role index becomes an avatar icon. The class holds no state beyond constant command codes,
 * so each method stands alone and any instance works. Out-of-range input is handled differently by
 * each method: some return -1, some a fallback icon, and the text methods an empty string.
 */
package com.vellenor.cmeeonline.utils;

import android.content.Context;

import com.vellenor.cmeeonline.R;

public class CaseData {
    //----------------------------根据电池电量不同，返回相应图标------------------
    public int returnBattryIconID(String number) {

        int batteryLevel = 0;
        // Integer.valueOf throws NumberFormatException for a null or non-numeric string such as
        // "45%", so callers must pass plain digits, optionally signed.
        batteryLevel = Integer.valueOf(number);
        int index;
        // Buckets are ten wide and include their upper bound: "35" falls in 31–40 and gives
        // main_electricity_4, while "0" and "10" both give main_electricity_1.
        if (batteryLevel >= 0 && batteryLevel <= 10) {

            index = R.mipmap.main_electricity_1;

        } else if (batteryLevel > 10 && batteryLevel <= 20) {

            index = R.mipmap.main_electricity_2;

        } else if (batteryLevel > 20 && batteryLevel <= 30) {

            index = R.mipmap.main_electricity_3;

        } else if (batteryLevel > 30 && batteryLevel <= 40) {

            index = R.mipmap.main_electricity_4;

        } else if (batteryLevel > 40 && batteryLevel <= 50) {

            index = R.mipmap.main_electricity_5;

        } else if (batteryLevel > 50 && batteryLevel <= 60) {

            index = R.mipmap.main_electricity_6;

        } else if (batteryLevel > 60 && batteryLevel <= 70) {

            index = R.mipmap.main_electricity_7;

        } else if (batteryLevel > 70 && batteryLevel <= 80) {

            index = R.mipmap.main_electricity_8;

        } else if (batteryLevel > 80 && batteryLevel <= 90) {

            index = R.mipmap.main_electricity_9;

        } else if (batteryLevel > 90 && batteryLevel <= 100) {

            index = R.mipmap.main_electricity_10;

        } else {

            // Negative levels and anything above 100 give -1 rather than an icon ID, so the caller
            // must check for it before using the value as a drawable.
            index = -1;

        }

        return index;
    }

    //---------------------------根据信号强度不同，返回相应图标---------------------
    public int returnSinalIconID(String number) {

        int intensity = 0;
        // Parsing follows the same rule as the battery method, so non-numeric text throws.
        intensity = Integer.valueOf(number);
        int index;
        // Zero has its own icon, and then quarters run up to 99; exactly 100 is the only value
        // that gets main_signal_5, so "99" gives main_signal_4 and "100" gives main_signal_5.
        if (intensity == 0) {

            index = R.mipmap.main_signal_0;

        } else if (intensity > 0 && intensity <= 25) {

            index = R.mipmap.main_signal_1;

        } else if (intensity > 25 && intensity <= 50) {

            index = R.mipmap.main_signal_2;

        } else if (intensity > 50 && intensity <= 75) {

            index = R.mipmap.main_signal_3;

        } else if (intensity > 75 && intensity < 100) {

            index = R.mipmap.main_signal_4;

        } else if (intensity == 100) {

            index = R.mipmap.main_signal_5;

        } else {

            // Out-of-range values, negative or above 100, show the zero-signal icon instead of
            // failing.
            index = R.mipmap.main_signal_0;

        }

        return index;
    }

        //--------------------------根据卫星数量不同，返回相应图标-------------------
    public int returnSatelliteIconID(String number) {

        int satelliteNumber = 0;
        satelliteNumber= Integer.valueOf(number);
        int index;
        // Zero comes first, then groups of four: "3" gives main_satellite_1, "7" gives
        // main_satellite_2, and every count from 9 upward shares main_satellite_3.
        if (satelliteNumber == 0) {

            index = R.mipmap.main_satellite_0;

        } else if (satelliteNumber > 0 && satelliteNumber <= 4) {

            index = R.mipmap.main_satellite_1;

        } else if (satelliteNumber > 4 && satelliteNumber <= 8) {

            index = R.mipmap.main_satellite_2;

        } else if (satelliteNumber > 8 && satelliteNumber <= 12) {

            index = R.mipmap.main_satellite_3;

        } else if (satelliteNumber > 12) {

            index = R.mipmap.main_satellite_3;

        } else {

            // Only negative counts reach this branch.
            index = R.mipmap.main_satellite_0;

        }

        return index;


    }

    //----------------------------------------------------------------------------------------
    //根据电池电量返回图标
    public int returnBattryIconID_Home(Integer batteryLevel) {

        int i;


        // The parameter is an Integer, so a null argument throws NullPointerException on unboxing
        // at this first comparison. Levels 0 and 1 each have their own icon; after that, ten-wide
        // buckets are named after their upper bound, so 2–10 gives electricity10, 55 gives
        // electricity60 and 100 gives electricity100.
        if (batteryLevel==0){
            i = R.mipmap.electricity0;
        }else if (batteryLevel==1){
            i = R.mipmap.electricity1;
        }else if (batteryLevel > 1 && batteryLevel <= 10) {
            i = R.mipmap.electricity10;
        } else if (batteryLevel > 10 && batteryLevel <= 20) {

            i = R.mipmap.electricity20;

        } else if (batteryLevel > 20 && batteryLevel <= 30) {

            i = R.mipmap.electricity30;

        } else if (batteryLevel > 30 && batteryLevel <= 40) {

            i = R.mipmap.electricity40;

        } else if (batteryLevel > 40 && batteryLevel <= 50) {

            i = R.mipmap.electricity50;

        } else if (batteryLevel > 50 && batteryLevel <= 60) {

            i = R.mipmap.electricity60;

        } else if (batteryLevel > 60 && batteryLevel <= 70) {

            i = R.mipmap.electricity70;

        } else if (batteryLevel > 70 && batteryLevel <= 80) {

            i = R.mipmap.electricity80;

        } else if (batteryLevel > 80 && batteryLevel <= 90) {

            i = R.mipmap.electricity90;

        } else if (batteryLevel > 90 && batteryLevel <= 100) {

            i = R.mipmap.electricity100;

        } else {

            // Negative levels or levels above 100 give -1, as in returnBattryIconID.
            i = -1;

        }

        return i;
    }


    //----指令编号常量----------------------------------------------
    private static final String IRA_COMMOND_UPLOAD_INTERVAL="0003";
    /**
     * These command codes are compared as exact strings by returnCommandIconID, so leading zeros
     * matter: "0107" would not match the three-digit code "107".
     */
    private static final String IRA_COMMOND_UPLOAD_INTERVAL_1="1012";
    private static final String IRA_COMMOND_UPLOAD_INTERVAL_2="0305";
    private static final String IRA_COMMOND_SHUTDOWN="0048";
    private static final String IRA_COMMOND_SHUTDOWN_1="2812";
    private static final String IRA_COMMOND_LOW_POWER_ALARM="0052";
    private static final String IRA_COMMOND_ANTI_SHEDDING="0056";
    private static final String IRA_COMMOND_VOICE_GUARDIANSHIP="0072";
    private static final String IRA_COMMOND_STEP_SWITCH="0079";
    private static final String IRA_COMMOND_WHITELIST="0081";
    private static final String IRA_COMMOND_WHITELIST_1="0142";
    private static final String IRA_COMMOND_WHITELIST_2="9016";
    private static final String IRA_COMMOND_DIAL_NUMBER="0084";
    private static final String IRA_COMMOND_DIAL_NUMBER_1="9102";
    private static final String IRA_COMMOND_SMS_SWITCH="0087";
    private static final String IRA_COMMOND_ALARM_1="0116";
    private static final String IRA_COMMOND_ALARM_2="9017";
    private static final String IRA_COMMOND_ALARM_3="0057";
    private static final String IRA_COMMOND_ALARM_4="0302";
    private static final String IRA_COMMOND_CLASSTIME_1="0117";
    private static final String IRA_COMMOND_CLASSTIME_2="1107";
    private static final String IRA_COMMOND_CLASSTIME_3="11113";
    private static final String IRA_COMMOND_WORKINGMODE="0120";
    private static final String IRA_COMMOND_LANGUAGE_TIME_ZONE="0124";
    private static final String IRA_COMMOND_REWARD_SAFFLOWER="0125";
    private static final String IRA_COMMOND_PHONEBOOK_1="0133";
    private static final String IRA_COMMOND_PHONEBOOK_2="1106";
    private static final String IRA_COMMOND_PHONEBOOK_3="1315";
    private static final String IRA_COMMOND_PHONEBOOK_4="0304";
    private static final String IRA_COMMOND_SMARTREMINDER="0146";
    private static final String IRA_COMMOND_SCENERY_MODE_1="com.vellenor.cmeeonline";
    private static final String IRA_COMMOND_FAMILYNUMBER="1319";
    private static final String IRA_COMMOND_STEP_GOAL="1508";
    private static final String IRA_COMMOND_TEXT_PUSH="1516";
    private static final String IRA_COMMOND_WIFI="4018";
    private static final String IRA_COMMOND_MAKE_FRIENDS="1115";
    private static final String IRA_COMMOND_HEARTRATE_1="9012";
    private static final String IRA_COMMOND_HEARTRATE_2="2815";
    private static final String IRA_COMMOND_BLOODPRESSURE="9013";
    private static final String IRA_COMMOND_TRACKINGMODE_1="9015";
    private static final String IRA_COMMOND_TRACKINGMODE_2="0078";
    private static final String IRA_COMMOND_FINDDEVICE="9018";
    private static final String IRA_COMMOND_SLEEP="9019";
    private static final String IRA_COMMOND_CITYNUMBER="9027";
    private static final String IRA_COMMOND_APN="9101";
    private static final String IRA_COMMOND_PHOTOALBUM="107";
    private static final String IRA_COMMOND_VIDEO="114";
    private static final String IRA_COMMOND_VOICE="115";
    private static final String IRA_COMMOND_VIDEO_GUARDIANSHIP="9036";
    private static final String IRA_COMMOND_HEARTRATE_SET_1="0314";
    private static final String IRA_COMMOND_HEARTRATE_SET_2="9999";
    private static final String IRA_COMMOND_DEVICE_SETTINGS="6666";
    private static final String IRA_COMMOND_SCENERY_MODE_2="7777";
    private static final String IRA_COMMOND_GPS="8585";
    private static final String IRA_COMMOND_ALARM="8888";
    private static final String IRA_COMMOND_WALLPAPER="11111";
    private static final String IRA_COMMOND_SOS ="0001";

    //----------------------------------------------------------------------------------------
    //根据指令返回图标
    public int returnCommandIconID(String number) {

        int i;

        // Matching uses String.equals, so it is exact and case-sensitive, and a null code throws
        // NullPointerException. Every code checked is distinct, so the order of the checks does
        // not change the result.
        if (number.equals(IRA_COMMOND_SOS)){
            i = R.mipmap.command_sos;

        }else if (number.equals(IRA_COMMOND_UPLOAD_INTERVAL) || number.equals(IRA_COMMOND_UPLOAD_INTERVAL_1) || number.equals(IRA_COMMOND_UPLOAD_INTERVAL_2)){
            // Three upload-interval codes share one icon; the same kind of grouping holds for
            // shutdown, whitelist, dial number, alarm, class time, phonebook, scenery mode, heart
            // rate, tracking mode and heart rate set.
            i = R.mipmap.command_upload_interval;

        }else if (number.equals(IRA_COMMOND_SHUTDOWN) || number.equals(IRA_COMMOND_SHUTDOWN_1)){
            i = R.mipmap.command_shutdown;

        }else if (number.equals("0009")) {
            i = R.mipmap.command_centernumber;

        } else if (number.equals("0011")) {
            i = R.mipmap.command_reset;

        } else if (number.equals("0010")) {
            i = R.mipmap.command_reboot;

        } else if (number.equals("0031")) {
            i = R.mipmap.command_takephoto;

        } else if (number.equals("0039")) {
            i = R.mipmap.command_location;

        }else if (number.equals(IRA_COMMOND_LOW_POWER_ALARM)){
            i = R.mipmap.command_low_power_alarm;

        }else if (number.equals(IRA_COMMOND_ANTI_SHEDDING)){
            i = R.mipmap.command_anti_shedding;

        }else if (number.equals(IRA_COMMOND_VOICE_GUARDIANSHIP)){
            i = R.mipmap.command_voice_guardianship;

        }else if (number.equals(IRA_COMMOND_STEP_SWITCH)){
            i = R.mipmap.command_step_switch;

        }else if (number.equals(IRA_COMMOND_WHITELIST) || number.equals(IRA_COMMOND_WHITELIST_1) || number.equals(IRA_COMMOND_WHITELIST_2)){
            i = R.mipmap.command_whitelist;

        }else if (number.equals(IRA_COMMOND_DIAL_NUMBER) || number.equals(IRA_COMMOND_DIAL_NUMBER_1)){
            i = R.mipmap.command_dial_number;

        }else if (number.equals(IRA_COMMOND_SMS_SWITCH)){
            i = R.mipmap.command_sms_switch;

        }else if (number.equals(IRA_COMMOND_ALARM_1) || number.equals(IRA_COMMOND_ALARM_2) || number.equals(IRA_COMMOND_ALARM_3) || number.equals(IRA_COMMOND_ALARM_4)){
            i = R.mipmap.command_alarm;

        }else if (number.equals(IRA_COMMOND_CLASSTIME_1) || number.equals(IRA_COMMOND_CLASSTIME_2) || number.equals(IRA_COMMOND_CLASSTIME_3)){
            i = R.mipmap.command_classtime;

        }else if (number.equals(IRA_COMMOND_WORKINGMODE)){
            i = R.mipmap.command_workingmode;

        }else if (number.equals(IRA_COMMOND_LANGUAGE_TIME_ZONE)){
            i = R.mipmap.command_language_time_zone;

        }else if (number.equals(IRA_COMMOND_REWARD_SAFFLOWER)){
            i = R.mipmap.command_reward_safflower;

        }else if (number.equals(IRA_COMMOND_PHONEBOOK_1) || number.equals(IRA_COMMOND_PHONEBOOK_2) || number.equals(IRA_COMMOND_PHONEBOOK_3) || number.equals(IRA_COMMOND_PHONEBOOK_4)){
            i = R.mipmap.command_phonebook;

        }else if (number.equals(IRA_COMMOND_SMARTREMINDER)){
            i = R.mipmap.command_smartreminder;

        }else if (number.equals(IRA_COMMOND_SCENERY_MODE_1) || number.equals(IRA_COMMOND_SCENERY_MODE_2)){
            i = R.mipmap.command_scenery_mode;

        }else if (number.equals(IRA_COMMOND_FAMILYNUMBER)){
            i = R.mipmap.command_familynumber;

        }else if (number.equals(IRA_COMMOND_STEP_GOAL)){
            i = R.mipmap.command_step_goal;

        }else if (number.equals(IRA_COMMOND_TEXT_PUSH)){
            i = R.mipmap.command_text_push;

        }else if (number.equals(IRA_COMMOND_WIFI)){
            i = R.mipmap.command_wifi;

        }else if (number.equals(IRA_COMMOND_MAKE_FRIENDS)){
            i = R.mipmap.make_friends;

        }else if (number.equals(IRA_COMMOND_HEARTRATE_1) || number.equals(IRA_COMMOND_HEARTRATE_2)){
            i = R.mipmap.command_heartrate;

        }else if (number.equals(IRA_COMMOND_BLOODPRESSURE)){
            i = R.mipmap.command_bloodpressure;

        }else if (number.equals(IRA_COMMOND_TRACKINGMODE_1) || number.equals(IRA_COMMOND_TRACKINGMODE_2)){
            i = R.mipmap.command_trackingmode;

        }else if (number.equals(IRA_COMMOND_FINDDEVICE)){
            i = R.mipmap.command_finddevice;

        }else if (number.equals(IRA_COMMOND_SLEEP)){
            i = R.mipmap.command_sleep;

        }else if (number.equals(IRA_COMMOND_CITYNUMBER)){
            i = R.mipmap.command_citynumber;

        }else if (number.equals(IRA_COMMOND_APN)){
            i = R.mipmap.command_apn;

        }else if (number.equals(IRA_COMMOND_PHOTOALBUM)){
            i = R.mipmap.command_photoalbum;

        }else if (number.equals(IRA_COMMOND_VIDEO)){
            i = R.mipmap.command_video;

        }else if (number.equals(IRA_COMMOND_VOICE)){
            i = R.mipmap.command_voice;

        } else if (number.equals(IRA_COMMOND_VIDEO_GUARDIANSHIP)){
            i = R.mipmap.command_video_guardianship;

        } else if (number.equals(IRA_COMMOND_HEARTRATE_SET_1) || number.equals(IRA_COMMOND_HEARTRATE_SET_2)){
            i = R.mipmap.command_heartrate_set;

        }else if (number.equals(IRA_COMMOND_DEVICE_SETTINGS)){
            // From here on, several branches use icons without the command_ prefix, such as
            // device_settings, gps, alarm and wallpaper, as does make_friends above.
            i = R.mipmap.device_settings;

        }else if (number.equals(IRA_COMMOND_GPS)){
            i = R.mipmap.gps;

        }else if (number.equals(IRA_COMMOND_ALARM)){
            i = R.mipmap.alarm;

        }else if (number.equals(IRA_COMMOND_WALLPAPER)){
            i = R.mipmap.wallpaper;

        }else {
            // Any code not listed above gets command_default instead of an error.
            i = R.mipmap.command_default;
        }

        return i;

    }

    //----------------------------闹钟模式：1：吃药，2:饮水 3：久坐----------------------------
    public String getAlarmTypeStr(String type,Context context)
    {
        // Only "1", "2" and "3" produce text; any other type returns an empty string, and a null
        // type throws NullPointerException.
        String string = "";
        if(type.equals("1"))
        {
            // The text comes from context.getString, so it follows the device locale and needs a
            // non-null Context.
            string = context.getString(R.string.TRCMDClockVC_Medicine);
        }
        else if(type.equals("2"))
        {
            string = context.getString(R.string.TRCMDClockVC_Drinking);
        }
        else if(type.equals("3"))
        {
            string = context.getString(R.string.TRCMDClockVC_Sedentariness);
        }
        return string;
    }

    //------------------周一到周日的显示文本----------------------------
    public String getWeekStr(String week,Context context)
    {
        String str = "";
        // Each digit from 1 to 7 found anywhere in the string adds its weekday label with a
        // leading space, in Monday-to-Sunday order whatever the input order. So "531" yields the
        // Monday, Wednesday and Friday labels, and the result starts with a space.
        if(week.contains("1"))
        {
            str = str + " " + context.getString(R.string.App_tips_Monday_E);
        }
        if(week.contains("2"))
        {
            str = str + " " + context.getString(R.string.App_tips_Thuesday_E);
        }
        if(week.contains("3"))
        {
            str = str + " " + context.getString(R.string.App_tips_Wensday_E);
        }
        if(week.contains("4"))
        {
            str = str + " " + context.getString(R.string.App_tips_Thursday_E);
        }
        if(week.contains("5"))
        {
            str = str + " " + context.getString(R.string.App_tips_Friday_E);
        }
        if(week.contains("6"))
        {
            str = str + " " + context.getString(R.string.App_tips_Saturday_E);
        }
        if(week.contains("7"))
        {
            str = str + " " + context.getString(R.string.App_tips_Sunday_E);
        }
        // These exact-match checks run after the per-day checks and overwrite their result: "67",
        // "12345" and "1234567" each become one summary label, while a reordered string such as
        // "54321" keeps the per-day list.
        if(week.equals("67"))
        {
            str = context.getString(R.string.App_EveryWeekday);
        }
        if(week.equals("12345"))
        {
            str = context.getString(R.string.App_EveryWorkingday);
        }
        if(week.equals("1234567"))
        {
            str = context.getString(R.string.App_EvertDayClock);
        }
        return str;
    }

    //按位表示的星期（第一位为周日）转为显示文本
    public String getWeekStrRe(String week,Context context)
    {
        String str = "";
        // Null and empty input both return an empty string before any indexing.
        if(week == null)
            return str;
        if(week.equals(""))
            return str;
        String[] arr = new String[week.length()];
        for(int i =0;i<week.length();i++)
        {
            // Each character becomes a one-letter string so it can be compared with equals("1");
            // any other character, such as '0', leaves that day out.
            arr[i] = "" + week.charAt(i);
        }
        // A single character skips the per-day checks and is handled only by the exact matches at
        // the end. A longer string must have at least seven characters, because indexes 0 to 6 are
        // read unconditionally; characters past index 6 are ignored.
        if(arr.length == 1)
        {

        }
        else
        {
            // Positions are read as flags, with index 0 for Sunday through index 6 for Saturday.
            // For example, "1000001" gives the Sunday and Saturday labels, each with a leading
            // space.
            if(arr[0].equals("1"))
            {
                str = str + " " + context.getString(R.string.App_tips_Sunday_E);
            }
            if(arr[1].equals("1"))
            {
                str = str + " " + context.getString(R.string.App_tips_Monday_E);
            }
            if(arr[2].equals("1"))
            {
                str = str + " " + context.getString(R.string.App_tips_Thuesday_E);
            }
            if(arr[3].equals("1"))
            {
                str = str + " " + context.getString(R.string.App_tips_Wensday_E);
            }
            if(arr[4].equals("1"))
            {
                str = str + " " + context.getString(R.string.App_tips_Thursday_E);
            }
            if(arr[5].equals("1"))
            {
                str = str + " " + context.getString(R.string.App_tips_Friday_E);
            }
            if(arr[6].equals("1"))
            {
                str = str + " " + context.getString(R.string.App_tips_Saturday_E);
            }
        }
        // Exact patterns override the built list: "0111110" (Monday to Friday by position) gives
        // the working-day label, "1111111" and the single character "1" give the every-day label,
        // and "2" returns the literal text "one".
        if(week.equals("0111110"))
        {
            str = context.getString(R.string.App_EveryWorkingday);
        }
        if(week.equals("1111111"))
        {
            str = context.getString(R.string.App_EvertDayClock);
        }
        if(week.equals("1"))
        {
            str = context.getString(R.string.App_EvertDayClock);
        }
        if(week.equals("2"))
        {
            str = "one";
        }
        return str;
    }

    //----------------------------定位方式的返回---------------------------
    public int returnLocationType(int type)
    {
        // Returns a string resource ID, not text: 1, 2 and 3 map to the GPS, LBS and WIFI labels,
        // and any other value, including 0 or a negative number, maps to LocationVC_NO.
        switch(type)
        {
            case 1:
            {
                return R.string.LocationVC_GPS;
            }
            case 2:
            {
                return R.string.LocationVC_LBS;
            }
            case 3:
            {
                return R.string.LocationVC_WIFI;
            }
        }
        return R.string.LocationVC_NO;
    }

    //----------------根据lt的值返回相应的角色图标----------------------
    //例如：lt == 0的话，返回图片R.mipmap.icon_dad
    //      lt == 1的话，返回图片R.mipmap.icon_mom
    //      lt == 2的话，返回图片R.mipmap.icon_sister
    public int returnRoleIconID(int lt) {

        int i;

        // Indexes 0 to 8 map to avatar icons, with 8 using icon_default; anything else returns -1,
        // so an unknown role does not fall back to the default icon.
        if (lt == 0) {

            i = R.mipmap.icon_dad;

        } else if (lt == 1) {

            i = R.mipmap.icon_mom;

        } else if (lt == 2) {

            i = R.mipmap.icon_sister;

        } else if (lt == 3) {

            i = R.mipmap.icon_grandpa;

        } else if (lt == 4) {

            i = R.mipmap.icon_grandma;

        } else if (lt == 5) {

            i = R.mipmap.icon_brother;

        } else if (lt == 6) {

            i = R.mipmap.icon_grandfather;

        } else if (lt == 7) {

            i = R.mipmap.icon_grandmother;

        } else if (lt == 8) {

            i = R.mipmap.icon_default;

        } else {

            i = -1;

        }

        return i;
    }
}
