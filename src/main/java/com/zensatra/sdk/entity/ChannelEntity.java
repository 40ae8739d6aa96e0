/*
 * Mutable bean with five String fields and a getter and setter for each. Nothing is validated or
 * converted, so a field never set reads as null, and filling each one is up to the code that reads
 * the channel info.
 */
package com.zensatra.sdk.entity;

/**
 * Plain holder for the channel info read from the apk.
 */
public class ChannelEntity {

    private String ctype;
    private String advertData;
    private String ver;
    private String ts;
    private String gos;

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getAdvertData() {
        return advertData;
    }

    public void setAdvertData(String advertData) {
        this.advertData = advertData;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getGos() {
        return gos;
    }

    public void setGos(String gos) {
        this.gos = gos;
    }
}
