/*
 * Outcome of SDKInterface.login: success with a LoginCallback, an error message, or cancellation.
 */
package com.c3733.sdk.listener;

public interface OnLoginListener {
    void loginSuccess(LoginCallback paramsCallback);

    void loginError(String msg);

    void loginCancel();
}
