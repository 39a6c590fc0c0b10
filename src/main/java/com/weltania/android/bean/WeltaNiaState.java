/*
 * Mutable state held per channel: uid is set on login, role is set on each role report, and both
 * are cleared on logout.
 */
package com.weltania.android.bean;

/**
 * 平台当前状态: 登录的用户和上报的角色
 */
public class WeltaNiaState {
    public String uid;
    public WeltaNiaRole role;
}
