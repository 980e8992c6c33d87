/*
 * Info-level logcat output under the tag YFYPlugin; a null message is logged as "null".
 */
package com.selvabex.sdk.plugin.customerservice.utils;

import android.util.Log;

public class YFYPluginLogger {

    public static void log(String msg) {
        Log.i("YFYPlugin", String.valueOf(msg));
    }
}
