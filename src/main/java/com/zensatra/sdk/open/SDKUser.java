/*
 * Immutable holder that pairs a user ID with its token, both fixed at construction.
 */
package com.zensatra.sdk.open;

/**
 * The user handed to onLoginSuccess.
 */
public class SDKUser {

    private final String userID;
    private final String token;

    public SDKUser(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
