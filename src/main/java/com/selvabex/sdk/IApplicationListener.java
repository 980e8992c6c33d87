/*
 * YFYApplication calls onProxyAttachBaseContext right after making the listener, then the other
 * three as it gets those events.
 */
package com.selvabex.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A listener that the SDK's Application creates from the config and hands its own events on to.
 */
public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
