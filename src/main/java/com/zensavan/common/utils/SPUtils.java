/*
 * Thin wrappers over a named private SharedPreferences file. Every call opens the file by name,
 * and the put and clear methods write with apply, so they return before the disk write has
 * finished.
 */
package com.zensavan.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名读写SharedPreferences
 */
public class SPUtils {

    public static SharedPreferences getDefaultSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String name) {
        // A missing key and a stored empty string both read as "".
        return getDefaultSharedPreferences(context, name).getString(key, "");
    }

    public static void putString(Context context, String key, String value, String name) {
        getDefaultSharedPreferences(context, name).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue, String name) {
        return getDefaultSharedPreferences(context, name).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value, String name) {
        getDefaultSharedPreferences(context, name).edit().putBoolean(key, value).apply();
    }

    public static void clear(Context context, String name) {
        // Removes every key of this one named file only.
        getDefaultSharedPreferences(context, name).edit().clear().apply();
    }
}
