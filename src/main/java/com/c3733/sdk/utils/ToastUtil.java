/*
 * Shows a short toast using GameSDK's stored context, which must be set before any call.
 */
package com.c3733.sdk.utils;

import android.widget.Toast;

import com.c3733.sdk.GameSDK;

public final class ToastUtil {
    public static void showShortToast(String msg) {
        Toast.makeText(GameSDK.defaultSDK().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
