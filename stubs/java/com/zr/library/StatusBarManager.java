// Stand-in for com.zr.library.StatusBarManager (a status-bar helper no registry serves): colours an
// activity's status bar; a transparent colour lets the content run under the bar.
package com.zr.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zr.library.config.DefaultStatusBarCompatConfig;

public class StatusBarManager {

    private static final StatusBarManager sInstance = new StatusBarManager();
    private DefaultStatusBarCompatConfig config;

    public static StatusBarManager getsInstance() {
        return sInstance;
    }

    public void init(DefaultStatusBarCompatConfig config) {
        this.config = config;
    }

    public void setColor(Context context, int color) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Color.alpha(color) == 0) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
