package com.reyun.tracking.sdk;

import java.util.Map;

/**
 * Part of the ad-tracking stand-in beside Tracking.
 */
public class InitParameters {

    public String appKey;
    public String channelId;
    public Map<String, String> installParams;
    public Map<String, String> startupParams;
}
