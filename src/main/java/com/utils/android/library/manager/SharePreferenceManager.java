/*
 * Stores a uuid string and an agree-report int in the yfy_sdk preferences file, through one
 * process-wide instance built on the application context.
 */
package com.utils.android.library.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's values kept in the app's preferences.
 */
public class SharePreferenceManager {

    private static final String KEY_UUID = "uuid";
    private static final String KEY_AGREE_REPORT = "agree_report";

    private static SharePreferenceManager instance;

    private final SharedPreferences preferences;

    private SharePreferenceManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("yfy_sdk", Context.MODE_PRIVATE);
    }

    public static SharePreferenceManager getInstance(Context context) {
        // Only the first context counts; the application context is taken from it.
        if (instance == null) {
            instance = new SharePreferenceManager(context);
        }
        return instance;
    }

    public String getUuid() {
        // Null until setUuid has stored a value.
        return preferences.getString(KEY_UUID, null);
    }

    public void setUuid(String uuid) {
        // apply returns at once and writes in the background; reads in this process see the new
        // value immediately.
        preferences.edit().putString(KEY_UUID, uuid).apply();
    }

    /**
     * -1 until the privacy agreement was recorded.
     */
    public int getAgreeReport() {
        return preferences.getInt(KEY_AGREE_REPORT, -1);
    }

    public void setAgreeReport(int agree) {
        preferences.edit().putInt(KEY_AGREE_REPORT, agree).apply();
    }
}
