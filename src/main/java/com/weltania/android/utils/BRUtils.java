/*
 * Static helpers: number parsing that falls back to zero, an emptiness test, a check on whether
 * BRCoreManager has initialized, and pixel sizes taken from the system display metrics.
 */
package com.weltania.android.utils;

import android.content.res.Resources;

import com.weltania.android.core.BRCoreManager;

public final class BRUtils {
    public static long fmtLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static double fmtDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0.0;
        }
    }

    public static boolean isEmpty(Object value) {
        // Only CharSequence values are measured; any other non-null object, such as an empty list,
        // counts as not empty.
        return value == null || value instanceof CharSequence && ((CharSequence) value).length() == 0;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isInitialized() {
        return BRCoreManager.getInstance().isInitialized();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive input: 10 dp at density 2.75
        // is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
