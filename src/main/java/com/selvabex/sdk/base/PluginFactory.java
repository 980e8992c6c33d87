/*
 * Loads yfy_sdk_config.json from the assets once, when the application attaches, and keeps it for
 * the process. The config holds a "params" object, wrapped as SDKParams, a "plugins" object that
 * maps a type number to a class name, and an "applications" array of listener class names. Plugins
 * are made by reflection with the activity YFYSDK holds, so initPlugin needs YFYSDK.init to have
 * stored it.
 */
package com.selvabex.sdk.base;

import android.app.Activity;
import android.content.Context;

import com.selvabex.sdk.SDKParams;
import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.log.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads the SDK's config from the assets: the SDK params, the plugin class of each type and the
 * application listeners. It makes the plugins from it.
 */
public class PluginFactory {

    /**
     * Used as string keys of the "plugins" object: type 1 is looked up under "1".
     */
    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_ANALYTICS = 3;

    private static final String CONFIG_FILE = "yfy_sdk_config.json";

    private static PluginFactory instance;

    /**
     * Null until loadPluginInfo; the other methods read it.
     */
    private JSONObject config;
    private SDKParams sdkParams;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * The SDK can't run without its config, so an unreadable one stops the app at start.
     */
    public void loadPluginInfo(Context context) {
        try {
            // The "\\A" delimiter matches only at the input's start, so next returns the whole
            // file; an empty file throws and so also stops the app.
            config = new JSONObject(new Scanner(context.getAssets().open(CONFIG_FILE), "UTF-8").useDelimiter("\\A").next());
            // A config without a "params" object throws here as well.
            sdkParams = new SDKParams(config.getJSONObject("params"));
        } catch (Exception e) {
            throw new IllegalStateException("SDK config " + CONFIG_FILE + " unreadable", e);
        }
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public List<String> getApplicationListeners() {
        List<String> names = new ArrayList<>();
        JSONArray array = config.optJSONArray("applications");
        // A missing "applications" array gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            names.add(array.optString(i));
        }
        return names;
    }

    /**
     * Makes the plugin of the type with the current activity. Null when the config names none, or
     * it can't be made.
     */
    public Object initPlugin(int type) {
        JSONObject plugins = config.optJSONObject("plugins");
        // optString with a null fallback yields null only when the key is absent.
        String name = plugins == null ? null : plugins.optString(String.valueOf(type), null);
        if (name == null) {
            Log.i("YFYSDK", "no plugin of type " + type);
            return null;
        }
        try {
            // The class needs a public constructor taking an Activity; the caller casts the result
            // to the plugin type.
            return Class.forName(name).getConstructor(Activity.class).newInstance(YFYSDK.getInstance().getContext());
        } catch (Exception e) {
            Log.e("YFYSDK", "plugin " + name + " not made: " + e);
            return null;
        }
    }
}
