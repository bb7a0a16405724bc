/*
 * Reads and writes single string and boolean values in a named, app-private SharedPreferences
 * file. Each call opens the file by name through prefs, so a value comes back only when the same
 * prefsName is passed to the getter as to the setter.
 */
package com.app.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the named SharedPreferences file {@code prefsName}.
 */
public class PreferencesUtils {

    private PreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value, String prefsName) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // getString right after sees it.
        prefs(context, prefsName).edit().putString(key, value).apply();
    }

    /** The stored string, or null. */
    public static String getString(Context context, String key, String prefsName) {
        return prefs(context, prefsName).getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean value, String prefsName) {
        prefs(context, prefsName).edit().putBoolean(key, value).apply();
    }

    /** The stored boolean, or false. */
    public static boolean getBoolean(Context context, String key, String prefsName) {
        return prefs(context, prefsName).getBoolean(key, false);
    }
}
