/*
 * Connects the analytics plugin interface to two singletons: StntsAnalyticsSdk, which holds the
 * event-tracking client, and StntsLogPluginSDK, which holds the remote log client. Login, logout,
 * channel login and role entry are forwarded to one or both of them. Level, task, payment, item
 * and custom-event callbacks have empty bodies. Text and throwables passed to customLog go only to
 * the log client. This class does not initialize either singleton.
 */
package com.selvabex.sdk.plugin.analytics;

import android.app.Activity;
import android.text.TextUtils;

import com.utils.android.library.log.LOG;
import com.selvabex.sdk.IAnalytics;
import com.selvabex.sdk.UserExtraData;
import com.selvabex.sdk.utils.Arrays;

import java.util.Map;

public class StntsAnalytics implements IAnalytics {

    /**
     * Names reported by isSupportMethod; enter and customLog are implemented but are not in this
     * list.
     */
    private String[] supportMethodName = {"logout", "login", "loginChannel"};

    private final String TAG = "yfy_StntsAnalytics";

    @Override
    public boolean isSupportMethod(String methodName) {
        // Membership is decided by the project's Arrays.contain helper over supportMethodName, so
        // "login" is reported as supported and "enter" is not.
        return Arrays.contain(supportMethodName, methodName);
    }

    /**
     * The activity argument is not used; construction only writes a log line.
     */
    public StntsAnalytics(Activity activity) {
        LOG.i(TAG, "StntsAnalytics 有参");
    }

    @Override
    public void startLevel(String levelName) {
    }

    @Override
    public void failLevel(String levelName) {
    }

    @Override
    public void finishLevel(String levelName) {
    }

    @Override
    public void startTask(String taskId, String taskDesc) {
    }

    @Override
    public void failTask(String taskId) {
    }

    @Override
    public void finishTask(String taskId) {
    }

    @Override
    public void pay(double amount, int payChannel) {
    }

    @Override
    public void buy(String itemID, int itemNum, double itemPrice) {
    }

    @Override
    public void use(String itemID, int itemNum, double itemPrice) {
    }

    @Override
    public void bonus(String itemID, int itemNum, double itemPrice, int type) {
    }

    /**
     * The same user ID becomes the business ID on the analytics client and the login on the log
     * client.
     */
    @Override
    public void login(String userID) {
        StntsAnalyticsSdk.getInstance().login(userID);
        StntsLogPluginSDK.getInstance().login(userID);
    }

    /**
     * Only the analytics side is told, and StntsAnalyticsSdk forwards the call only when the
     * current channel is in its own list.
     */
    @Override
    public void loginChannel(String userID) {
        StntsAnalyticsSdk.getInstance().loginChannel(userID);
    }

    /**
     * Clears the account on both clients, reversing login.
     */
    @Override
    public void logout() {
        StntsAnalyticsSdk.getInstance().logout();
        StntsLogPluginSDK.getInstance().logout();
    }

    @Override
    public void levelup(int level) {
    }

    @Override
    public void customeEvent(String eventId, Map params) {
    }

    @Override
    public void enter(UserExtraData data) {
        // Server and role data become the analytics heartbeat properties until the next enter or
        // logout.
        StntsAnalyticsSdk.getInstance().enter(data);
    }

    @Override
    public void customLog(String logContent, String extra) {
        StringBuilder logInfo = new StringBuilder();
        // TextUtils.isEmpty covers both null and "", so either one leaves out the prefix; extra
        // "pay" with content "timeout" gives "pay:timeout".
        if (!TextUtils.isEmpty(extra)) {
            logInfo.append(extra).append(":");
        }
        logInfo.append(logContent);

        logContent = logInfo.toString();

        // The combined text is written to the local log and then to the remote log client.
        LOG.i(TAG, logContent);
        StntsLogPluginSDK.getInstance().log(logContent);
    }

    @Override
    public void customLog(Throwable err, String extra) {
        // The throwable goes to the log client and its stack trace is also printed locally; extra
        // is not read here.
        StntsLogPluginSDK.getInstance().log(err);
        err.printStackTrace();
    }
}
