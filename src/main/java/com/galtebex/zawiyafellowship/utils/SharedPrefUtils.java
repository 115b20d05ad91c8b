/*
 * Static wrappers over three private SharedPreferences files, each opened by name on every call.
 * General string, boolean and long values go to app_prefs, where a missing string reads as "" and
 * a missing boolean as false. Remember-me credentials and notification values each have their own
 * file and their own reads, and writes use apply, which updates memory at once and saves to disk
 * later.
 */
package com.galtebex.zawiyafellowship.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. Remember-me and the push token live in files of their own, so that
 * clearAllData (logout) keeps them.
 */
public class SharedPrefUtils {
    private static final String APP_PREFS = "app_prefs";
    private static final String REMEMBER_ME_PREFS = "remember_me_prefs";
    private static final String NOTIFICATION_PREFS = "notification_prefs";

    /**
     * getSharedPreferences returns the same instance for a name within the process, so opening the
     * file on each call loses no pending writes.
     */
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putStringData(Context context, String key, String value) {
        prefs(context, APP_PREFS).edit().putString(key, value).apply();
    }

    public static String getStringData(Context context, String key) {
        return prefs(context, APP_PREFS).getString(key, "");
    }

    public static void putBooleanData(Context context, String key, boolean value) {
        prefs(context, APP_PREFS).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key) {
        return prefs(context, APP_PREFS).getBoolean(key, false);
    }

    public static void putLongData(Context context, String key, long value) {
        prefs(context, APP_PREFS).edit().putLong(key, value).apply();
    }

    /**
     * Clears only app_prefs; the remember-me and notification files keep their values.
     */
    public static void clearAllData(Context context) {
        prefs(context, APP_PREFS).edit().clear().apply();
    }

    /**
     * Both pairs go into one edit, so the name and password are saved together.
     */
    public static void putRememberMeData(Context context, String nameKey, String name, String passKey, String pass) {
        prefs(context, REMEMBER_ME_PREFS).edit().putString(nameKey, name).putString(passKey, pass).apply();
    }

    public static String getRememberMeStringData(Context context, String key) {
        return prefs(context, REMEMBER_ME_PREFS).getString(key, "");
    }

    /**
     * Empties the whole remember-me file, whatever keys it holds.
     */
    public static void clearRememberMeData(Context context) {
        prefs(context, REMEMBER_ME_PREFS).edit().clear().apply();
    }

    /**
     * Only read here: no method in this class writes the notification file.
     */
    public static String getNotificationStringData(Context context, String key) {
        return prefs(context, NOTIFICATION_PREFS).getString(key, "");
    }
}
