/*
 * Callback the game supplies so it learns when the SDK has finished an exit.
 */
package com.selvabex.sdk.platform;

public interface U8ExitListener {

    void onGameExit();
}
