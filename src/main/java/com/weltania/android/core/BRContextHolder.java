/*
 * Static slot for the Activity that WeltaNiaApi.init stores; getContext returns null before that.
 */
package com.weltania.android.core;

import android.app.Activity;

/**
 * 保存WeltaNiaApi.init传入的Activity
 */
public final class BRContextHolder {
    private static Activity activity;

    public static Activity getContext() {
        return activity;
    }

    static void setContext(Activity context) {
        activity = context;
    }
}
