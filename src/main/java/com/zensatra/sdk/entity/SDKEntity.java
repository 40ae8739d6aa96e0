package com.zensatra.sdk.entity;

/**
 * Plain holder for the game's id and key.
 */
public class SDKEntity {

    private String gid;
    private String gkey;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGkey() {
        return gkey;
    }

    public void setGkey(String gkey) {
        this.gkey = gkey;
    }
}
