/*
 * YFYSDK makes one subclass from the config once init succeeds, and forwards login, logout,
 * switchLogin, exit and submitExtraData to it.
 */
package com.selvabex.sdk;

/**
 * A user plugin, with empty defaults. The plugin reports its results through YFYSDK.
 */
public abstract class U8UserAdapter {

    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void login() {
    }

    public void logout() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }

    public void exit() {
    }

    public void switchLogin() {
    }
}
