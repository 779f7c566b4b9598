// Stand-in for the AV-call kit of the NetEase IM demo (com.netease.nim.avchatkit, never published;
// a call needs the IM servers and a camera): its log.
package com.netease.nim.avchatkit.common.log;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
