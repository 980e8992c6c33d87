/*
 * YFYSDK calls enter with role data, login and loginChannel after a successful auth, logout on
 * logout, and customLog with the code and message of each pay result.
 */
package com.selvabex.sdk;

import java.util.Map;

/**
 * An analytics plugin, called by the SDK on login, logout, role data and pay results.
 */
public interface IAnalytics {

    boolean isSupportMethod(String methodName);

    void startLevel(String levelName);

    void failLevel(String levelName);

    void finishLevel(String levelName);

    void startTask(String taskId, String taskDesc);

    void failTask(String taskId);

    void finishTask(String taskId);

    void pay(double amount, int payChannel);

    void buy(String itemID, int itemNum, double itemPrice);

    void use(String itemID, int itemNum, double itemPrice);

    void bonus(String itemID, int itemNum, double itemPrice, int type);

    void login(String userID);

    void loginChannel(String userID);

    void logout();

    void levelup(int level);

    void customeEvent(String eventId, Map params);

    void enter(UserExtraData data);

    void customLog(String logContent, String extra);

    void customLog(Throwable err, String extra);
}
