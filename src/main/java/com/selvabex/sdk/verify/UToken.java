/*
 * Result of a login check. The five-argument constructor marks success and fills every field. The
 * one-argument constructor leaves suc false and the ids and token null, keeping only the reason.
 */
package com.selvabex.sdk.verify;

/**
 * The server's answer to a login: the player's ids and token, or, when refused, the reason in the
 * extension.
 */
public class UToken {

    /**
     * Set only by the five-argument constructor; nothing changes it afterwards.
     */
    private boolean suc;
    private String userID;
    private String sdkUserID;
    private String username;
    private String token;
    private String extension;

    public UToken(String extension) {
        this.extension = extension;
    }

    public UToken(String userID, String sdkUserID, String username, String token, String extension) {
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.token = token;
        this.extension = extension;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }
}
