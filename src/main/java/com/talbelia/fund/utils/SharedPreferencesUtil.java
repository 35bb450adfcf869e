/*
 * Static wrapper over the app's default SharedPreferences that gives each type a fixed fallback:
 * null for strings, -1 for int and long, false for booleans. Callers therefore cannot tell a
 * stored -1 or false from a missing key. Every put uses commit, which writes synchronously on the
 * calling thread.
 */
package com.talbelia.fund.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talbelia.fund.appframe.TalbeliaApplication;

public class SharedPreferencesUtil {
    /**
     * Bound to the application's default preferences when the class first loads, so
     * TalbeliaApplication's context must exist before first use.
     */
    private static SharedPreferences sp = PreferenceManager
            .getDefaultSharedPreferences(TalbeliaApplication.getContext());

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    /**
     * IconsUtil reads a null result here as "not unlocked".
     */
    public static String getString(String key) {
        return sp.getString(key, null);
    }

    public static int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public static long getLong(String key) {
        return sp.getLong(key, -1);
    }
}
