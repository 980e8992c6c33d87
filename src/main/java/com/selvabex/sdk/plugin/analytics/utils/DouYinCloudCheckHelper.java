/*
 * Lazy singleton whose check runs the given Checker at once, on the calling thread; Checker is the
 * hook callers pass their work through.
 */
package com.selvabex.sdk.plugin.analytics.utils;

/**
 * On the DouYin cloud-game channel, analytics start through this check.
 */
public class DouYinCloudCheckHelper {

    private static DouYinCloudCheckHelper instance;

    public static DouYinCloudCheckHelper getInstance() {
        if (instance == null) {
            instance = new DouYinCloudCheckHelper();
        }
        return instance;
    }

    public void check(Checker checker) {
        checker.call();
    }

    public interface Checker {
        void call();
    }
}
