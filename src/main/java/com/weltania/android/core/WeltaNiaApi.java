/*
 * Single entry point the game calls. Each method delegates to the channel created in init, and the
 * channel reports results through the WeltaNiaListener given to init. init must come first,
 * because the channel field is null until then and every other method would throw. Role reports
 * also update the shared state and open the customer-service chat, and the floating toggle drives
 * both the channel and BRUISocket. Activity result, permission and configuration callbacks go to
 * every lifecycle listener the channel has registered.
 */
package com.weltania.android.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.event.WeltaNiaListener;
import com.weltania.android.platform.Br3733Channel;
import com.weltania.android.platform.WeltaNiaChannel;
import com.weltania.android.ui.BRUISocket;

/** The platform's entry: each call goes to the channel, whose results reach the listener. */
public final class WeltaNiaApi {
    private static final WeltaNiaApi instance = new WeltaNiaApi();
    private WeltaNiaChannel channel;

    public static WeltaNiaApi getInstance() {
        return instance;
    }

    /**
     * 初始化平台: 先走渠道协议, 同意后初始化渠道
     *
     * @param activity 游戏Activity
     * @param listener 平台回调
     */
    public void init(Activity activity, WeltaNiaListener listener) {
        // The activity is stored before the channel exists, because channel code reads it through
        // BRContextHolder for toasts and lifecycle registration.
        BRContextHolder.setContext(activity);
        // Each call builds a new channel, so an earlier channel's state, such as the logged-in
        // uid, is dropped.
        channel = new Br3733Channel();
        channel.setUp(listener);
        // Initialisation continues only when the channel's protocol step ends in acceptance,
        // through onProtocolEnd.
        channel.onProtocol();
    }

    /**
     * 登录
     */
    public void onLogin() {
        channel.onLogin(true);
    }

    /**
     * 上报角色, 并为该角色打开客服
     */
    public void onUpRole(WeltaNiaRole role) {
        // Stored before the channel call, so the state passed in already carries this role.
        channel.getState().role = role;
        channel.onUpRole(channel.getState(), role);
        // openChat is called on every role report, not only the first one.
        BRUISocket.getInstance().openChat(role);
    }

    /**
     * 支付
     */
    public void onPayment(WeltaNiaPay order) {
        channel.onPayment(channel.getState(), order);
    }

    /**
     * 登出
     */
    public void onLogout() {
        channel.onLogout(channel.getState());
    }

    /**
     * 退出
     */
    public void onExit() {
        channel.onExit();
    }

    /**
     * 显示或隐藏客服悬浮按钮
     */
    public void onFloating(boolean visible) {
        channel.onFloating(visible);
        BRUISocket.getInstance().setShowing(visible);
    }

    /**
     * 转发Activity的onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BRLifecycleListener listener : channel.getLifecycleListeners()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 转发Activity的onRequestPermissionsResult
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BRLifecycleListener listener : channel.getLifecycleListeners()) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 转发Activity的onConfigurationChanged
     */
    public void onConfigurationChanged(Configuration configuration) {
        for (BRLifecycleListener listener : channel.getLifecycleListeners()) {
            listener.onConfiguration(configuration);
        }
    }
}
