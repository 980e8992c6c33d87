/*
 * Read-only view of the config's "params" object, returned by YFYSDK.getSDKParams; getString and
 * getBoolean keep an absent key apart from a present one.
 */
package com.selvabex.sdk;

import org.json.JSONObject;

/**
 * The SDK's parameters, from the "params" object of the SDK's config.
 */
public class SDKParams {

    private final JSONObject params;

    public SDKParams(JSONObject params) {
        this.params = params;
    }

    /**
     * Null when the key is absent. Numbers come back in their string form.
     */
    public String getString(String key) {
        return params.has(key) ? params.optString(key) : null;
    }

    /**
     * 0 when the key is absent.
     */
    public int getInt(String key) {
        // optInt also gives 0 for a value that isn't a number, so 0 here can mean absent or not
        // numeric.
        return params.optInt(key);
    }

    /**
     * Null when the key is absent.
     */
    public Boolean getBoolean(String key) {
        return params.has(key) ? params.optBoolean(key) : null;
    }
}
