package com.velnevio.myapplication.ad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values the ad server sent, such as local_oaid and the ad switches, kept in one preferences
 * file.
 */
public class CommonDataCacheUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("common_data_cache", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
