package com.selvabex.sdk.plugin.oaid;

import android.content.Context;

/**
 * Device stand-in for the MSA id SDK: this device's ids are the system properties "device.oaid",
 * "device.vaid" and "device.aaid". Without an OAID the updater's onIdsUnAvalid runs.
 */
public class MsaIdHelper {

    private final AppIdsUpdater updater;

    public MsaIdHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        String oaid = System.getProperty("device.oaid");
        if (oaid == null) {
            updater.onIdsUnAvalid();
        } else {
            updater.OnIdsAvalid(oaid, System.getProperty("device.vaid", ""), System.getProperty("device.aaid", ""));
        }
    }

    public interface AppIdsUpdater {

        void OnIdsAvalid(String oaid, String vaid, String aaid);

        void onIdsUnAvalid();
    }
}
