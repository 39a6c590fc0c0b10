/*
 * Holds the last role the game reported and returns each field with a fallback when it is null or
 * empty. For example, an empty role name gives 无 and an empty level gives 1.
 */
package com.quicksdk.apiadapter.qijie;

import android.text.TextUtils;

import com.quicksdk.entity.GameRoleInfo;

/**
 * 保存游戏上报的角色信息, 为空的值给默认值
 */
public class CheckGameRoleInfo {
	/**
	 * Null until setGameRoleInfo is called, so any getter called before that throws
	 * NullPointerException.
	 */
	private static GameRoleInfo roleInfo;

	public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
		roleInfo = gameRoleInfo;
	}

	public static String getGameRoleID() {
		return check(roleInfo.getGameRoleID(), "0");
	}

	public static String getGameRoleName() {
		return check(roleInfo.getGameRoleName(), "无");
	}

	public static String getGameRoleLevel() {
		return check(roleInfo.getGameRoleLevel(), "1");
	}

	public static String getServerID() {
		return check(roleInfo.getServerID(), "0");
	}

	public static String getServerName() {
		return check(roleInfo.getServerName(), "无");
	}

	public static String getPartyName() {
		return check(roleInfo.getPartyName(), "无");
	}

	public static String getVipLevel() {
		return check(roleInfo.getVipLevel(), "0");
	}

	private static String check(String value, String defaultValue) {
		return TextUtils.isEmpty(value) ? defaultValue : value;
	}
}
