package com.c3733.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.c3733.sdk.SDKInterface;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.c3733.sdk.utils.LightBroadcastManager;

import java.util.Arrays;
import java.util.UUID;

/** Stand-in for the maker's sign-in and billing core that DexLoader loads: logins get fresh ids, pay
 * answers unpaid unless a test sets {@link #paid}, exit asks with a dialog. */
public class SdkCore implements SDKInterface {
    public static SdkCore last;
    public static boolean paid;
    public LoginCallback session;
    public RoleInfo role;
    public PayParams order;

    public SdkCore() { last = this; }
    @Override
    public void init() { LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.init.success")); }
    @Override
    public void onInitComplete() { }
    @Override
    public void login(Activity activity, OnLoginListener listener) {
        session = new LoginCallback();
        session.user_token = UUID.randomUUID().toString();
        session.mem_id = session.user_token.substring(0, 8);
        listener.loginSuccess(session);
    }
    @Override
    public void logout() {
        session = null;
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.logout"));
    }
    @Override
    public void pay(Activity activity, PayParams params, OnPaymentListener listener) {
        order = params;
        if (!paid) {
            listener.payError("未支付");
            return;
        }
        PaymentInfo info = new PaymentInfo();
        info.amount = params.totalPrice;
        info.msg = "支付成功";
        listener.paySuccess(info);
    }
    @Override
    public void exit(Activity activity, final OnExitListener listener) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗?").setPositiveButton("退出", (d, w) -> listener.onExit())
                .setNegativeButton("返回游戏", (d, w) -> listener.onBackGame()).show();
    }
    @Override
    public void submitRoleInfo(RoleInfo roleInfo) { role = roleInfo; }
    @Override
    public Object extend(String action, Object... args) { return action + Arrays.toString(args); }
}
