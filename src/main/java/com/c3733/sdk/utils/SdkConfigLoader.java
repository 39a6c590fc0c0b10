/*
 * Reads the application's manifest meta-data and stores it in GameSDK as a MetaData, which
 * DexLoader, SdkHelper and BRCoreManager query later.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.entity.MetaData;

/** Reads the application's meta-data into GameSDK. */
public final class SdkConfigLoader {
    private static final SdkConfigLoader instance = new SdkConfigLoader();

    public static SdkConfigLoader getInstance() {
        return instance;
    }

    public void load(Context context) {
        try {
            GameSDK.defaultSDK().setMetaData(new MetaData(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, an empty MetaData is stored instead, so getMetaData is
            // non-null once load has run.
            GameSDK.defaultSDK().setMetaData(new MetaData(null));
        }
    }
}
