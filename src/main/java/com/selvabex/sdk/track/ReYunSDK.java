/*
 * Wraps the Tracking analytics library as a lazily created singleton. init takes the Application
 * from an activity and runs initSDK, which reads RY_APP_KEY from the SDK parameters,
 * pre-initialises and then initialises Tracking with a channel id, and sets hasRY. Every reporting
 * method checks hasRY first, so calls made before a successful init, or when no key is configured,
 * are dropped without any effect.
 */
package com.selvabex.sdk.track;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;
import com.utils.android.library.log.LOG;
import com.selvabex.sdk.YFYSDK;

import java.util.HashMap;

public class ReYunSDK {
    private static final String TAG = "TrackSDK";

    private static ReYunSDK instance;

    private Application context;

    /**
     * Becomes true only at the end of initSDK, after Tracking has been initialised; nothing here
     * sets it back to false.
     */
    private boolean hasRY = false;

    private String appKey;

    private String channelId;

    public static ReYunSDK getInstance() {
        if (instance == null) {
            instance = new ReYunSDK();
        }

        return instance;
    }


    private void initSDK() {
        appKey = YFYSDK.getInstance().getSDKParams().getString("RY_APP_KEY");
        // With no key configured, initSDK returns before Tracking is touched, leaving hasRY false.
        if (TextUtils.isEmpty(appKey)) {
            LOG.i(TAG, "没有配置热云appkey, 不初始化热云sdk");
            return;
        }

        Tracking.preInit(context, appKey);

        try {
            // Built as current channel, underscore, pid; for example, channel "abc" and pid "12"
            // give "abc_12". If this throws, channelId keeps its earlier value, which is null on
            // the first init, and the check below substitutes "_default_".
            channelId = YFYSDK.getInstance().getCurrChannel() + "_" + YFYSDK.getInstance().getYFYPid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "_default_";
        }

        LOG.i(TAG, "appkey-->" + appKey + " channelId-->" + channelId);

        InitParameters initParam = new InitParameters();

        initParam.appKey = appKey;
        initParam.channelId = channelId;
        initParam.installParams = new HashMap<>();
        // Install and startup parameters are passed as empty maps; debug mode is switched off
        // right after initialising.
        initParam.startupParams = new HashMap<>();

        Tracking.initWithKeyAndChannelId(context, initParam);
        // 设置调试数据
        Tracking.setDebugMode(false);

        hasRY = true;
    }

    public void exitSdk() {
        if (!isHasRY()) return;

        LOG.i(TAG, "exitSdk");
        Tracking.exitSdk();
    }

    public void init(Activity activity) {
        // Keeps the Application rather than the activity, so the stored context is not tied to the
        // activity passed in.
        context = activity.getApplication();
        initSDK();
    }

    public boolean isHasRY() {
        return hasRY;
    }

    public void setAdClick(String adid) {
        if (!isHasRY()) return;

        LOG.i(TAG, "setAdClick");
        // Ad clicks and ad shows are always reported under the fixed tag "csj".
        Tracking.setAdClick("csj", adid);
    }

    public void setAdShow(String adid, String fill) {
        if (!isHasRY()) return;

        LOG.i(TAG, "setAdShow");
        Tracking.setAdShow("csj", adid, fill);
    }

    public void setAppDuration(long useTime) {
        if (!isHasRY()) return;

        LOG.i(TAG, "setAppDuration");
        Tracking.setAppDuration(useTime);
    }

    public void setEvent() {
        if (!isHasRY()) return;

        LOG.i(TAG, "setEvent");
        // Always reports the same event name, "event_1", whatever the caller's context.
        Tracking.setEvent("event_1");
    }

    public void setLogin(String userId) {
        if (!isHasRY()) return;

        LOG.i(TAG, "setLogin");
        Tracking.setLoginSuccessBusiness(userId);
    }

    public void setOrder(String orderId, float price) {
        if (!isHasRY()) return;

        LOG.i(TAG, "setOrder");
        // Orders and payments are always reported in CNY, with the price passed through unchanged.
        Tracking.setOrder(orderId, "CNY", price);

    }

    public void setPageDuration(String pageName, long duration) {
        if (!isHasRY()) return;

        LOG.i(TAG, "setPageDuration");
        Tracking.setPageDuration(pageName, duration);
    }

    public void setPayment(String orderId, String channel, float price) {
        if (!isHasRY()) return;

        LOG.i(TAG, "setPayment");
        Tracking.setPayment(orderId, channel, "CNY", price);
    }

    public void setRegis(String userId) {
        if (!isHasRY()) return;

        LOG.i(TAG, "setRegis");
        Tracking.setRegisterWithAccountID(userId);
    }

}
