/*
 * Callbacks through which YFYPlatform gives the game its init, login, switch, payment, logout and
 * anti-addiction results.
 */
package com.selvabex.sdk.platform;

import com.selvabex.sdk.verify.UToken;

/**
 * The game's listener for the SDK's results, with the codes from Constants.
 */
public interface U8InitListener {

    void onInitResult(int code, String msg);

    void onRealNameResult(int code, String msg);

    /**
     * The token also comes on failure, so its isSuc tells the outcome.
     */
    void onLoginResult(int code, UToken token);

    void onSwitchAccount(UToken token);

    void onPayResult(int code, String msg);

    void onLogout();

    void onQueryAddictionResult(int code, String ex);
}
