/*
 * Keeps no state: init, debug mode and exitSdk change nothing that later calls log, and
 * initWithKeyAndChannelId reads only appKey and channelId from its parameters.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ReYun ad-tracking service, which can't be reached here: each call is written
 * to logcat under the tag "Tracking".
 */
public class Tracking {

    private static final String TAG = "Tracking";

    public static void preInit(Context context, String appKey) {
        Log.i(TAG, "preInit " + appKey);
    }

    public static void initWithKeyAndChannelId(Context context, InitParameters parameters) {
        Log.i(TAG, "initWithKeyAndChannelId " + parameters.appKey + " " + parameters.channelId);
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }

    public static void setAdClick(String network, String adId) {
        Log.i(TAG, "setAdClick " + network + " " + adId);
    }

    public static void setAdShow(String network, String adId, String fill) {
        Log.i(TAG, "setAdShow " + network + " " + adId + " " + fill);
    }

    public static void setAppDuration(long duration) {
        Log.i(TAG, "setAppDuration " + duration);
    }

    public static void setEvent(String event) {
        Log.i(TAG, "setEvent " + event);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void setOrder(String orderId, String currency, float amount) {
        Log.i(TAG, "setOrder " + orderId + " " + currency + " " + amount);
    }

    public static void setPageDuration(String page, long duration) {
        Log.i(TAG, "setPageDuration " + page + " " + duration);
    }

    public static void setPayment(String orderId, String payType, String currency, float amount) {
        Log.i(TAG, "setPayment " + orderId + " " + payType + " " + currency + " " + amount);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "setRegisterWithAccountID " + accountId);
    }
}
