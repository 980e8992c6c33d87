package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine: a message to the game is written to logcat under the tag
 * "Unity", as "gameObject.method(message)".
 */
public class UnityPlayer {

    /**
     * Unity would call the method named methodName on the GameObject named gameObject in the
     * running scene, passing the message; this stub only logs the call.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
