package com.vellenor.cmeeonline.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows a watch's UTC report time ("yyyy-MM-dd HH:mm:ss") in local time: "HH:mm" when it is
 * today, "yyyy-MM-dd HH:mm" otherwise.
 */
public class DateTimeUtil {
    private static final DateTimeUtil INSTANCE = new DateTimeUtil();

    public static DateTimeUtil instance() {
        return INSTANCE;
    }

    /** Null or "" gives ""; text that is not such a time is returned as it is. */
    public String GetTimeToCmee(String deviceUtcTime, Context context) {
        if (deviceUtcTime == null || deviceUtcTime.isEmpty()) {
            return "";
        }
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utc.parse(deviceUtcTime);
            String pattern = DateUtils.isToday(date.getTime()) ? "HH:mm" : "yyyy-MM-dd HH:mm";
            return new SimpleDateFormat(pattern, Locale.US).format(date);
        } catch (ParseException e) {
            return deviceUtcTime;
        }
    }
}
