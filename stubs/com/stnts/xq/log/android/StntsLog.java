package com.stnts.xq.log.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the log SDK, which uploads to its endpoint: here each line is written to logcat
 * under the tag "StntsLog" instead, with the endpoint, the config and the signed-in user. With
 * track logging on, login and logout are written too.
 */
public class StntsLog {

    private static final String TAG = "StntsLog";

    private static StntsLog instance;

    private boolean trackLog;
    private String endpoint;
    private LogConfig config;
    private String userId;

    public static StntsLog getInstance() {
        if (instance == null) {
            instance = new StntsLog();
        }
        return instance;
    }

    public void enableTrackLog(boolean trackLog) {
        this.trackLog = trackLog;
    }

    public void init(Context context) {
        init(context, "default");
    }

    public void init(Context context, String endpoint) {
        this.endpoint = endpoint;
    }

    public void setLogConfig(LogConfig config) {
        this.config = config;
    }

    public void login(String userId) {
        this.userId = userId;
        if (trackLog) Log.d(TAG, "login " + userId);
    }

    public void logout() {
        if (trackLog) Log.d(TAG, "logout " + userId);
        userId = null;
    }

    public void log(String line) {
        Log.i(TAG, "[" + endpoint + " " + config + " user=" + userId + "] " + line);
    }

    public void log(Throwable err) {
        log(Log.getStackTraceString(err));
    }
}
