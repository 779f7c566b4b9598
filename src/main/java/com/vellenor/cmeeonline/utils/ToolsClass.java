package com.vellenor.cmeeonline.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time, language and file helpers. Server times are UTC "yyyy-MM-dd HH:mm:ss"; picked times are
 * "HH:mm".
 */
public class ToolsClass {

    /** Same tag as AppKit.GetLanguage. */
    public static String GetLanguage() {
        return AppKit.GetLanguage();
    }

    /** The default time zone's current offset from UTC in hours, e.g. 8.0 or 5.5. */
    public static double GetTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    /**
     * The folder voice messages are kept in: the app's external files folder "Pictures", where
     * HomeChatAdapter looks for "name.amr".
     */
    public static String getVoiceFilePath(String deviceId) {
        File dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(Utils.getApp().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir.getAbsolutePath() + "/";
    }

    /** The local file of one voice message: folder + fileName + ".amr". */
    public static String getVoiceFilePath(String deviceId, String fileName) {
        return getVoiceFilePath(deviceId) + fileName + ".amr";
    }

    /** Draws a view that was never attached (a map marker layout) into a bitmap of its own size. */
    public static Bitmap getBitmapFromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A server UTC time as local "yyyy-MM-dd HH:mm". Null gives ""; text that is not such a time
     * is returned as it is.
     */
    public static String getStringToCal(String utcTime) {
        if (utcTime == null) {
            return "";
        }
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utc.parse(utcTime);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
        } catch (ParseException e) {
            return utcTime;
        }
    }

    /** True when start <= time <= end, all "HH:mm". */
    public boolean STimeCompare(String start, String time, String end) throws ParseException {
        long t = minutes(time);
        return minutes(start) <= t && t <= minutes(end);
    }

    /** True when the first "HH:mm" is not before the second. */
    public boolean TimeCompare(String first, String second) throws ParseException {
        return minutes(first) >= minutes(second);
    }

    private static long minutes(String hhmm) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(hhmm).getTime() / 60000;
    }
}
