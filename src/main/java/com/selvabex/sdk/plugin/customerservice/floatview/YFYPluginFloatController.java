/*
 * Gate in front of the float ball. start shows the ball only when the current login has enabled it
 * through setCurrentLoginEnableLoop and YFYSDK holds an activity. It then reads the config from
 * the plugin preferences and hands both to YFYPluginFloatManager.
 */
package com.selvabex.sdk.plugin.customerservice.floatview;

import android.app.Activity;

import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.plugin.customerservice.utils.YFYPluginSharePreferenceManager;

/**
 * Shows the float ball for the signed-in player while the current login allows it.
 */
public class YFYPluginFloatController {

    private static YFYPluginFloatController instance;

    /**
     * False until a login switches it on, so start does nothing before then.
     */
    private boolean currentLoginEnableLoop = false;

    public static YFYPluginFloatController getInstance() {
        if (instance == null) {
            instance = new YFYPluginFloatController();
        }
        return instance;
    }

    public void setCurrentLoginEnableLoop(boolean enable) {
        currentLoginEnableLoop = enable;
    }

    /**
     * Shows the ball from the stored config on the game's activity.
     */
    public void start() {
        Activity activity = YFYSDK.getInstance().getContext();
        if (!currentLoginEnableLoop || activity == null) {
            return;
        }
        YFYPluginFloatConfig config = YFYPluginSharePreferenceManager.getInstance(activity).getFloatData();
        YFYPluginFloatManager.getInstance().showFloat(activity, config);
    }
}
