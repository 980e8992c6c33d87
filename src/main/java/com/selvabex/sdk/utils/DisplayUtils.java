/*
 * Reads the system resources' display metrics, so no Context is needed.
 */
package com.selvabex.sdk.utils;

import android.content.res.Resources;

public class DisplayUtils {

    /**
     * The screen's width in pixels.
     */
    public static int width() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
