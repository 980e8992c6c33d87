/*
 * Result of the init request: success means only that jsonData is non-null, and msg holds the
 * reason when it is null.
 */
package com.selvabex.sdk.verify;

import org.json.JSONObject;

/**
 * The server's init answer, or the reason why there is none.
 */
public class InitInfo {

    private final JSONObject jsonData;
    private final String msg;

    public InitInfo(JSONObject jsonData, String msg) {
        this.jsonData = jsonData;
        this.msg = msg;
    }

    public boolean isSuc() {
        return jsonData != null;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public String getMsg() {
        return msg;
    }
}
