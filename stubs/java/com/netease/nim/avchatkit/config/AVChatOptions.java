// Stand-in for the AV-call kit of the NetEase IM demo (com.netease.nim.avchatkit, never published;
// a call needs the IM servers and a camera): the kit's settings.
package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

public class AVChatOptions {
    /** The screen a call notification opens. */
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    /** Called when the kit logs the user out. */
    public void logout(Context context) {
    }
}
