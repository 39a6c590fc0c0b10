/*
 * Wraps the application's meta-data Bundle for string lookups by key.
 */
package com.c3733.sdk.entity;

import android.os.Bundle;

/**
 * AndroidManifest.xml中application的meta-data
 */
public class MetaData {
    /** 更新包update.jar的下载地址 */
    public static final String UPDATE_URL = "c3733.update.url";
    private final Bundle data;

    public MetaData(Bundle data) {
        // A null bundle becomes an empty one, so getString returns null instead of throwing.
        this.data = data == null ? new Bundle() : data;
    }

    public String getString(String key) {
        return data.getString(key);
    }
}
