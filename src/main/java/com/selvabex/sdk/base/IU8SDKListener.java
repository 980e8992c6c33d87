/*
 * A game registers an implementation through YFYSDK.setSDKListener. onAuthResult gets the token
 * whether or not it succeeded, after onLoginResult or onSwitchAccount.
 */
package com.selvabex.sdk.base;

import com.selvabex.sdk.verify.UToken;

/**
 * Receives the SDK's results. YFYSDK calls every registered listener on the main thread.
 */
public interface IU8SDKListener {

    /**
     * Init, pay, exit and anti-addiction results, with a code from Constants.
     */
    void onResult(int code, String msg);

    /**
     * The sign-in SDK's login data, before the server has verified it.
     */
    void onLoginResult(String data);

    void onSwitchAccount();

    /**
     * Another account signed in; its auth result follows.
     */
    void onSwitchAccount(String data);

    /**
     * Called after YFYSDK has cleared the token, so getUToken is null inside it.
     */
    void onLogout();

    /**
     * The server's answer to a login or account switch.
     */
    void onAuthResult(UToken authResult);
}
