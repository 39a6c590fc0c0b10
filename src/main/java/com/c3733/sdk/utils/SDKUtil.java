/*
 * Pulls the failure text from broadcast extras; a null bundle or a missing msg key gives the
 * default text.
 */
package com.c3733.sdk.utils;

import android.os.Bundle;

public final class SDKUtil {
    /**
     * 取出初始化失败广播中的信息
     */
    public static String getInitFailureMessage(Bundle extras) {
        return extras == null ? "初始化失败" : extras.getString("msg", "初始化失败");
    }
}
