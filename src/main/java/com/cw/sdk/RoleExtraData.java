/*
 * Holds a game role's details as nullable fields. Getters never return null: missing text fields
 * read as the literal text "null", except roleID, which reads as an empty string, and missing
 * numbers read as -1. Setters store values as given, null included.
 */
package com.cw.sdk;

public class RoleExtraData {

    // 角色ID
    private String roleID;

    // 角色名
    private String roleName;

    // 角色等级
    private Integer roleLevel;

    // CP渠道ID
    private String cpChannelID;

    // 服务器ID
    private String serverID;

    // 服务器名
    private String serverName;

    // 所属国家
    private String society;

    // 战斗力
    private Integer power;

    // 角色VIP
    private Integer vip;

    public RoleExtraData(String roleID, String roleName, Integer roleLevel, String cpChannelID,
                         String serverID, String serverName, String society, Integer power, Integer vip) {
        super();
        this.roleID = roleID;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.cpChannelID = cpChannelID;
        this.serverID = serverID;
        this.serverName = serverName;
        this.society = society;
        this.power = power;
        this.vip = vip;
    }

    public String getCpChannelID() {
        // A null channel id comes back as the four-letter text "null", which callers cannot tell
        // apart from a real value spelled the same way.
        return cpChannelID == null ? "null" : cpChannelID;
    }

    public Integer getPower() {
        // A missing power reads as -1.
        return power == null ? -1 : power;
    }

    public String getRoleID() {
        // Only roleID defaults to the empty string rather than "null".
        return roleID == null ? "" : roleID;
    }

    public Integer getRoleLevel() {
        // A missing level reads as -1, below any non-negative level.
        return roleLevel == null ? -1 : roleLevel;
    }

    public String getRoleName() {
        return roleName == null ? "null" : roleName;
    }

    public String getServerID() {
        return serverID == null ? "null" : serverID;
    }

    public String getServerName() {
        return serverName == null ? "null" : serverName;
    }

    public String getSociety() {
        return society == null ? "null" : society;
    }

    public Integer getVip() {
        // A missing VIP value reads as -1.
        return vip == null ? -1 : vip;
    }

    public void setCpChannelID(String cpChannelID) {
        // Setters do no checks; passing null brings back the getter's default.
        this.cpChannelID = cpChannelID;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }
}
