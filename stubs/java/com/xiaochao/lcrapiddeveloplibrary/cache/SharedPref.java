package com.xiaochao.lcrapiddeveloplibrary.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;

import java.util.Map;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref: the app's key-value settings,
 * one SharedPreferences file of the application.
 */
public class SharedPref {
    private static final String NAME = "shared_pref";
    /**
     * What the logout wipe keeps: the last login's name (LoginActivity shows it again right after
     * logout), the map choice App.onCreate makes once per install, the first-run flags of the
     * guide, and this install's push registration id. Everything else is the signed-in session and
     * goes, the password too, so that the next start does not log in again by itself.
     */
    private static final String[] KEPT_BY_CLEAR = {
            "LoginName", "MapType", "FirstApp", "First_App_Main", "JPUSH_REGISTRATION_ID"};

    private static SharedPref instance;
    private final Context context;
    private final SharedPreferences prefs;

    private SharedPref(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The instance of the given context's application, made anew when the application changes.
     * A null context (a service's field initializer) gets the current instance.
     */
    public static synchronized SharedPref getInstance(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (context != null && app == null) {
            app = context;
        }
        if (app == null) {
            if (instance != null) {
                return instance;
            }
            app = Utils.getApp();
        }
        if (instance == null || instance.context != app) {
            instance = new SharedPref(app);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** The logout wipe: removes every key but those in KEPT_BY_CLEAR. */
    public void customClear() {
        Map<String, ?> all = prefs.getAll();
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : all.keySet()) {
            boolean kept = false;
            for (String keep : KEPT_BY_CLEAR) {
                kept |= keep.equals(key);
            }
            if (!kept) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
