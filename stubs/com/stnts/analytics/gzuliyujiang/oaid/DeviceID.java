package com.stnts.analytics.gzuliyujiang.oaid;

import android.content.Context;

/**
 * Device stand-in for the analytics OAID library: this device's OAID is the system property
 * "device.oaid". Without it the getter's error callback runs.
 */
public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        String oaid = System.getProperty("device.oaid");
        if (oaid == null) {
            getter.onOAIDGetError(new IllegalStateException("this device has no OAID"));
        } else {
            getter.onOAIDGetComplete(oaid);
        }
    }
}
