/*
 * Role data the game fills in and passes to YFYSDK.submitExtraData, which hands the same object to
 * the user plugin and to the analytics plugin's enter.
 */
package com.selvabex.sdk;

/**
 * The role data that the game reports.
 */
public class UserExtraData {

    /**
     * Says what kind of report this is; this class doesn't check the value.
     */
    private int dataType;
    private int moneyNum;
    /**
     * Creation and level-up times are longs, unlike the int money count.
     */
    private long roleCreateTime;
    private String roleID;
    private String roleName;
    /**
     * A String here, unlike the int roleLevel of PayParams, so it passes through in whatever form
     * the game gives.
     */
    private String roleLevel;
    private long roleLevelUpTime;
    private String serverID;
    private String serverName;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }
}
