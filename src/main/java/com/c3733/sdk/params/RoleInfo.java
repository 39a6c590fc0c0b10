/*
 * Immutable role snapshot passed to SDKInterface.submitRoleInfo.
 */
package com.c3733.sdk.params;

/**
 * 游戏角色信息
 */
public class RoleInfo {
    public final String roleId;
    public final String roleName;
    public final String serverId;
    public final String serverName;
    public final long level;
    /**
     * Level and creation time are longs, and nothing here checks their range or time unit.
     */
    public final long createTime;

    public RoleInfo(String roleId, String roleName, String serverId, String serverName, long level, long createTime) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.level = level;
        this.createTime = createTime;
    }
}
