package com.stnts.analytics.android.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Part of the analytics SDK stand-in beside StntsDataAPI: its values in the app's preferences.
 */
public class MSharedPreferenceHelper {

    private static MSharedPreferenceHelper instance;

    private final SharedPreferences preferences;

    private MSharedPreferenceHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("stnts_analytics", Context.MODE_PRIVATE);
    }

    public static MSharedPreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MSharedPreferenceHelper(context);
        }
        return instance;
    }

    /**
     * Empty when nothing is stored.
     */
    public String getStr(String key) {
        return preferences.getString(key, "");
    }

    public void putStr(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
