/*
 * Formats the message with String.format and logs it at debug level under one fixed tag.
 */
package com.weltania.android.utils;

import android.util.Log;

public final class BRLogger {
    private static final String TAG = "WELTANIA";

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
