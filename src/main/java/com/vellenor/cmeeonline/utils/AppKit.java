package com.vellenor.cmeeonline.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Static helpers the request models and screens share: the server's language tag, pictures as
 * Base64 text, and hiding the Android P API-compatibility warning.
 */
public class AppKit {

    /**
     * The language tag of the default locale as the server takes it: "en", "ko", ... and "zh-Hans"
     * or "zh-Hant" for Chinese. Needs no Context, so request models call it in field initialisers.
     */
    public static String GetLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String script = locale.getScript();
            String country = locale.getCountry();
            boolean traditional = "Hant".equals(script) || (script.isEmpty()
                    && ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)));
            return traditional ? "zh-Hant" : "zh-Hans";
        }
        return language;
    }

    /**
     * The picture as JPEG in Base64 text, what the server takes for Avatar and wallpaper fields.
     * A null bitmap (a file that did not decode) gives "".
     */
    public static String bitMaptoString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Hides the "Detected problems with API compatibility" dialog Android P shows for apps that
     * use hidden APIs. Any failure is ignored.
     */
    public static void closeAndroidPDialog() {
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Throwable ignored) {
            // Not on this Android version: nothing to hide.
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Throwable ignored) {
            // Not on this Android version: nothing to hide.
        }
    }
}
