/*
 * Boots the SDK when Android attaches the application. YFYSDK first loads the config, then each
 * class in the config's application list is made and registered. The later lifecycle events go to
 * those listeners in that order.
 */
package com.selvabex.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.selvabex.sdk.base.PluginFactory;
import com.selvabex.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's Application: it loads the SDK's config, makes the application listeners that the
 * config names and hands its own events on to them.
 */
public class YFYApplication extends Application {

    private final List<IApplicationListener> listeners = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must come before the loop, because the listener names are read from the config that this
        // call loads.
        YFYSDK.getInstance().onAppAttachBaseContext(this);
        for (String name : PluginFactory.getInstance().getApplicationListeners()) {
            try {
                // Needs a class implementing IApplicationListener with a public no-argument
                // constructor; any failure is logged and that name skipped, so one bad entry
                // doesn't stop the others.
                IApplicationListener listener = (IApplicationListener) Class.forName(name).newInstance();
                listener.onProxyAttachBaseContext(base);
                // Added only after its attach call returned, so a listener that threw there gets
                // none of the later events.
                listeners.add(listener);
            } catch (Exception e) {
                Log.e("YFYSDK", "application listener " + name + " not made: " + e);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, in the order the config lists the listeners.
        for (IApplicationListener listener : listeners) {
            listener.onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplicationListener listener : listeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationListener listener : listeners) {
            listener.onProxyTerminate();
        }
    }
}
