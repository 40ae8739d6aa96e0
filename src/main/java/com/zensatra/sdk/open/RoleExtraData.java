/*
 * Mutable bean for one role report. Each field has a setter, and all except moneyNum,
 * roleCreatTime and onlineLength also have a getter. Nothing is validated, so unset Strings read
 * null and unset numbers read 0.
 */
package com.zensatra.sdk.open;

/**
 * A role report: dataType says which game event it is (e.g. create role, enter game, level up).
 */
public class RoleExtraData {

    /**
     * An int code for the event; this class accepts any value and defines no constants for it.
     */
    private int dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * roleLevel and vipLevel are Strings, e.g. "12", unlike the int counters below.
     */
    private String roleLevel;
    private String guild;
    private String vipLevel;
    /**
     * moneyNum, totalConSume and totalRecharge are ints, so values above Integer.MAX_VALUE cannot
     * be held.
     */
    private int moneyNum;
    private int totalConSume;
    private int totalRecharge;
    /**
     * Stored as text; no date format is checked.
     */
    private String roleCreatTime;
    /**
     * The only long field; no unit is fixed by this class.
     */
    private long onlineLength;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getGuild() {
        return guild;
    }

    public void setGuild(String guild) {
        this.guild = guild;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public int getTotalConSume() {
        return totalConSume;
    }

    public void setTotalConSume(int totalConSume) {
        this.totalConSume = totalConSume;
    }

    public int getTotalRecharge() {
        return totalRecharge;
    }

    public void setTotalRecharge(int totalRecharge) {
        this.totalRecharge = totalRecharge;
    }

    public void setRoleCreatTime(String roleCreatTime) {
        this.roleCreatTime = roleCreatTime;
    }

    public void setOnlineLength(long onlineLength) {
        this.onlineLength = onlineLength;
    }
}
