/*
 * Mutable bean of four Strings, each with a plain getter and setter. Setters store any value
 * unchecked, so a field never set reads as null, and callers must fill all four for a complete
 * user.
 */
package com.zensatra.sdk.entity;

/**
 * Plain holder for the logged-in user.
 */
public class UserEntity {

    private String gid;
    private String uid;
    private String token;
    private String username;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
