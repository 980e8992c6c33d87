package com.stnts.xq.log.android;

/**
 * Part of the log SDK stand-in beside StntsLog: the ids that each line carries.
 */
public class LogConfig {

    private String appId;
    private String devId;
    private String sdkVc;

    public LogConfig appId(String appId) {
        this.appId = appId;
        return this;
    }

    public LogConfig devId(String devId) {
        this.devId = devId;
        return this;
    }

    public LogConfig sdkVc(String sdkVc) {
        this.sdkVc = sdkVc;
        return this;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " devId=" + devId + " sdkVc=" + sdkVc;
    }
}
