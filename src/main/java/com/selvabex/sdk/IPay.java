/*
 * A pay plugin takes one PayParams per pay call.
 */
package com.selvabex.sdk;

/**
 * A pay plugin. It reports its result through YFYSDK.onResult.
 */
public interface IPay {

    boolean isSupportMethod(String methodName);

    void pay(PayParams data);
}
