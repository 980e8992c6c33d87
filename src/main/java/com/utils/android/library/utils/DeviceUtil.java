/*
 * Builds a stable UUID string from build fields and ANDROID_ID, with nothing stored.
 */
package com.utils.android.library.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtil {

    /**
     * An id of this device, the same on every call: made from the build's fields and the
     * device's ANDROID_ID.
     */
    public static String getUniquePsuedoID(Context context) {
        String build = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The high 64 bits are the build string's hashCode and the low 64 bits are ANDROID_ID's; a
        // null id is hashed as the text "null".
        return new UUID(build.hashCode(), String.valueOf(androidId).hashCode()).toString();
    }
}
