/*
 * Plain holder for init data: a check flag, game params, type and id, and the device's id and
 * number, each read and written through a getter and setter with no validation.
 */
package com.zensatra.sdk.entity;

public class InitEntity {

    private boolean isCheck;

    private String gparams;

    private String gtype;

    private String gid;

    private String deviceID;//设备id

    private String deviceNo;//设备号

    public void setGparams(String gparams) {
        this.gparams = gparams;
    }

    public String getGparams() {
        return gparams;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public String getGtype() {
        return gtype;
    }

    /**
     * Boolean bean naming makes the property "check", so the field name isCheck doubles as the
     * getter name.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCheck() {
        return isCheck;
    }


    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
