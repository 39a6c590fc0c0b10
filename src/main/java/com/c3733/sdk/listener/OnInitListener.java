/*
 * Reports whether initialisation succeeded, or failed with a message.
 */
package com.c3733.sdk.listener;

public interface OnInitListener {
    void initSuccess();

    void initFailure(String msg);
}
