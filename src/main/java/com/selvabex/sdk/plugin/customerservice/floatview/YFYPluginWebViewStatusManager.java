/*
 * Tracks the web page opened from the float ball so that code can close it later. open registers
 * this object for activity lifecycle events and starts YFYSdkWebActivity. The first
 * YFYSdkWebActivity created after that is kept, and the registration is dropped. notifyFinish
 * finishes the kept page and forgets it.
 */
package com.selvabex.sdk.plugin.customerservice.floatview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.stnts.haizhua.jswebbridge.library.activity.YFYSdkWebActivity;

/**
 * Opens the float ball's page and keeps it while it is open, so that a logout can finish it.
 */
public class YFYPluginWebViewStatusManager implements Application.ActivityLifecycleCallbacks {

    private static YFYPluginWebViewStatusManager instance;

    private Activity webPage;

    public static YFYPluginWebViewStatusManager getInstance() {
        if (instance == null) {
            instance = new YFYPluginWebViewStatusManager();
        }
        return instance;
    }

    /**
     * The next web page created is the one opened here.
     */
    public void open(Activity activity, String url) {
        // Registering before starting the page makes sure its creation is seen.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        YFYSdkWebActivity.start(activity, url);
    }

    public void notifyFinish() {
        // Calling this again, or before any page is kept, does nothing.
        if (webPage != null) {
            webPage.finish();
            webPage = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof YFYSdkWebActivity) {
            webPage = activity;
            // Unregistering here means only one page is captured for each open call.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
