package com.xiaochao.lcrapiddeveloplibrary.log;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.log.XLog: logcat lines under one tag, the message
 * formatted with its arguments (or followed by them when it has no format).
 */
public class XLog {
    private static final String TAG = "XLog";

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        if (msg.indexOf('%') < 0) {
            // Not a format: the arguments follow the message.
            StringBuilder line = new StringBuilder(msg);
            for (Object arg : args) {
                line.append(' ').append(arg);
            }
            return line.toString();
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }
}
