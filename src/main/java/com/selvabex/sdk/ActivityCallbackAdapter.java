/*
 * YFYSDK.setActivityCallback registers a subclass, which overrides only the events it needs;
 * YFYSDK forwards each event to it.
 */
package com.selvabex.sdk;

import android.content.Intent;

/**
 * Activity events that the SDK hands on from the game's activity, with empty defaults.
 */
public class ActivityCallbackAdapter {

    /**
     * Called from YFYSDK.init, when the game starts the SDK, not from the activity's own creation.
     */
    public void onCreate() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
