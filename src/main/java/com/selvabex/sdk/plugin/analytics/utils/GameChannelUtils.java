/*
 * Compares YFYSDK's current channel name with fixed names; because the literal comes first, equals
 * gives false rather than an error when no channel is set.
 */
package com.selvabex.sdk.plugin.analytics.utils;

import com.selvabex.sdk.YFYSDK;

/**
 * Checks on the current channel's name, for the channels whose data go to their own region.
 */
public class GameChannelUtils {

    public static boolean isShengTianTxhyChannel() {
        return "sttxhy".equals(YFYSDK.getInstance().getCurrChannel());
    }

    public static boolean isTideGameChannel() {
        return "tidegames".equals(YFYSDK.getInstance().getCurrChannel());
    }
}
