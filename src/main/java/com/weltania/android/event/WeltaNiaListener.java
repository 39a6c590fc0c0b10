/*
 * Implemented on the game side, as in ActivityAdapter, and called from WeltaNiaChannel's protected
 * result methods; each failure method carries a message.
 */
package com.weltania.android.event;

/**
 * 平台回调: 渠道每个结果一个方法
 */
public interface WeltaNiaListener {
    void onInitSuccess();

    void onInitFailure(String msg);

    void onLoginSuccess(String uid);

    void onLoginFailure(String msg);

    void onUpRoleSuccess();

    void onPaymentSuccess();

    void onPaymentFailure(String msg);

    void onLogoutSuccess();

    void onExitSuccess();

    void onExitCancel();
}
