package com.stnts.analytics.gzuliyujiang.oaid;

/**
 * Part of the device stand-in beside DeviceID.
 */
public interface IGetter {

    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
