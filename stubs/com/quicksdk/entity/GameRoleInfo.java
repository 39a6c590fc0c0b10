package com.quicksdk.entity;

/** Stand-in for the host's game-role entity that the game fills in. */
public class GameRoleInfo {
    private String serverID, serverName, gameRoleID, gameRoleName, gameRoleLevel, vipLevel, gameBalance,
            partyId, partyName, roleCreateTime, gameRolePower, profession, gameRoleGender;
    public String getServerID() { return serverID; }
    public String getServerName() { return serverName; }
    public String getGameRoleID() { return gameRoleID; }
    public void setGameRoleID(String gameRoleID) { this.gameRoleID = gameRoleID; }
    public String getGameRoleName() { return gameRoleName; }
    public void setGameRoleName(String gameRoleName) { this.gameRoleName = gameRoleName; }
    public String getGameRoleLevel() { return gameRoleLevel; }
    public void setGameRoleLevel(String gameRoleLevel) { this.gameRoleLevel = gameRoleLevel; }
    public String getRoleCreateTime() { return roleCreateTime; }
    public String getGameRoleGender() { return gameRoleGender; }
    public void setGameRoleGender(String gameRoleGender) { this.gameRoleGender = gameRoleGender; }
    public String getVipLevel() { return vipLevel; }
    public String getGameBalance() { return gameBalance; }
    public String getPartyId() { return partyId; }
    public String getPartyName() { return partyName; }
    public String getGameRolePower() { return gameRolePower; }
    public String getProfession() { return profession; }
}