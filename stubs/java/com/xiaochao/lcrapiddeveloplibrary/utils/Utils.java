package com.xiaochao.lcrapiddeveloplibrary.utils;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.utils.Utils: holds the application and starts
 * ActivityUtils' tracking of the screens.
 */
public class Utils {
    private static Application app;

    public static void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (application == null && context instanceof Application) {
            application = (Application) context;
        }
        if (application != app) {
            app = application;
            ActivityUtils.track(application);
        }
    }

    /**
     * The running application. It is looked up first, so code that runs before init (or under a
     * test host that makes a new application per test) never gets a stale one.
     */
    public static Application getApp() {
        try {
            Object current = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (current != null) {
                return (Application) current;
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return app;
    }
}
