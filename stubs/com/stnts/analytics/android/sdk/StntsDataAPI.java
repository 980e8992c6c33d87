/*
 * setDev_ID needs init first, since the preference helper is built from the stored context. Each
 * event carries the settings current when it is sent, and logout's event still holds the login id,
 * which is cleared after it. The heartbeat posts its first event at once on the main looper, reads
 * heartProperties at each beat and never stops.
 */
package com.stnts.analytics.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.stnts.analytics.android.sdk.util.MSharedPreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK, which uploads to its host: here each event is written to logcat
 * under the tag "StntsDataAPI" instead, as the JSON it would send, with the settings it keeps.
 * A heartbeat event goes every 30 s once started, with the heartbeat properties.
 */
public class StntsDataAPI {

    private static final long HEART_INTERVAL = 30 * 1000;

    private static StntsDataAPI instance;

    private Context context;
    private boolean debug;
    private boolean log;
    private boolean openCache;
    private int flushBulkSize;
    private String host;
    private String extendFields;
    private String devId;
    private String pid;
    private String channel;
    private String businessId;
    private String loginId;
    private JSONObject heartProperties;
    private boolean heartStarted = false;

    public static StntsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new StntsDataAPI();
        }
        return instance;
    }

    public static void init(Context context) {
        sharedInstance().context = context.getApplicationContext();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void enableLog(boolean log) {
        this.log = log;
    }

    public void setOpenCache(boolean openCache) {
        this.openCache = openCache;
    }

    public void setFlushBulkSize(int flushBulkSize) {
        this.flushBulkSize = flushBulkSize;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setExtend_Fields(String extendFields) {
        this.extendFields = extendFields;
    }

    /**
     * Kept as key_dev_id, so that the next start reports the same id.
     */
    public void setDev_ID(String devId) {
        this.devId = devId;
        MSharedPreferenceHelper.getInstance(context).putStr("key_dev_id", devId);
    }

    public void setPID(String pid) {
        this.pid = pid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setBusinessID(String businessId) {
        this.businessId = businessId;
    }

    public void setAppHeartEventProperties(JSONObject properties) {
        heartProperties = properties;
    }

    public void sendAppStartManual() {
        track("$AppStart", null);
    }

    public void login(String loginId) {
        this.loginId = loginId;
        track("$SignUp", null);
    }

    public void logout() {
        track("$Logout", null);
        loginId = null;
    }

    public void startAppHeart() {
        if (heartStarted) {
            return;
        }
        heartStarted = true;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                track("$AppHeart", heartProperties);
                handler.postDelayed(this, HEART_INTERVAL);
            }
        });
    }

    private void track(String event, JSONObject properties) {
        try {
            JSONObject json = new JSONObject().put("event", event).put("host", host).put("debug", debug)
                    .put("log", log).put("cache", openCache).put("flush_bulk_size", flushBulkSize)
                    .put("dev_id", devId).put("pid", pid).put("channel", channel)
                    .put("business_id", businessId).put("login_id", loginId)
                    .put("extend_fields", extendFields).put("properties", properties);
            Log.i("StntsDataAPI", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
