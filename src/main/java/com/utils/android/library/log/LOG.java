/*
 * Static logcat wrappers; the one-argument i uses the fixed tag LOG, and the others take the
 * caller's tag.
 */
package com.utils.android.library.log;

import android.util.Log;

/**
 * The library's log, written to logcat.
 */
public class LOG {

    private static final String TAG = "LOG";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
