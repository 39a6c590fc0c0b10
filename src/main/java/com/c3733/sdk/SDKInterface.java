/*
 * Declares what a core implementation must provide: setup through init and onInitComplete, then
 * login, logout, payment, exit and role reporting. Results for login, pay and exit come back
 * through the listener passed with each call.
 */
package com.c3733.sdk;

import android.app.Activity;

import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;

/** The core API that DexLoader loads at run time and GameSDK forwards to. */
public interface SDKInterface {
    void init();

    void onInitComplete();

    void login(Activity activity, OnLoginListener onLoginListener);

    void logout();

    void pay(Activity activity, PayParams params, OnPaymentListener onPaymentListener);

    void exit(Activity activity, OnExitListener onExitListener);

    void submitRoleInfo(RoleInfo roleInfo);

    /**
     * Open-ended call keyed by an action string with any number of arguments; what it returns
     * depends entirely on the implementation.
     */
    Object extend(String action, Object... args);
}
