/*
 * Stores the ball config as one JSON string under float_data in the yfy_plugin preferences file,
 * and rebuilds a YFYPluginFloatConfig from it on each read.
 */
package com.selvabex.sdk.plugin.customerservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvabex.sdk.plugin.customerservice.floatview.YFYPluginFloatConfig;

import org.json.JSONObject;

/**
 * Keeps the float ball's config, the init info's "ball" object, in the app's preferences.
 */
public class YFYPluginSharePreferenceManager {

    private static final String KEY_FLOAT_DATA = "float_data";

    private static YFYPluginSharePreferenceManager instance;

    private final SharedPreferences preferences;

    private YFYPluginSharePreferenceManager(Context context) {
        // Takes the application context, so the singleton does not keep the activity that was
        // passed to the first getInstance.
        preferences = context.getApplicationContext().getSharedPreferences("yfy_plugin", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static YFYPluginSharePreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new YFYPluginSharePreferenceManager(context);
        }
        return instance;
    }

    /**
     * A null ball removes the stored config.
     */
    public void setFloatData(JSONObject ball) {
        // apply writes in the background; putString with null removes the key.
        preferences.edit().putString(KEY_FLOAT_DATA, ball == null ? null : ball.toString()).apply();
    }

    /**
     * Null when no config is stored.
     */
    public YFYPluginFloatConfig getFloatData() {
        try {
            String data = preferences.getString(KEY_FLOAT_DATA, null);
            return data == null ? null : new YFYPluginFloatConfig(new JSONObject(data));
        } catch (Exception e) {
            YFYPluginLogger.log("float data unreadable: " + e);
            return null;
        }
    }
}
