/*
 * Seeds the libs directory with core.jar from the APK's assets, giving DexLoader.initCore a
 * fallback jar. It also provides the stream copy used for both that seeding and the update
 * download. It answers two configuration questions as well: whether the manifest declares a
 * permission, and whether an update URL is set in meta-data. The update check needs
 * SdkConfigLoader.load to have run first.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.entity.MetaData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public final class SdkHelper {
    /**
     * 将assets中的core.jar复制到libs目录
     */
    public static void initLibs(Context context) {
        File coreJar = new File(DexLoader.getLibsDir(context), "core.jar");
        // An existing core.jar is kept as it is; only a missing file triggers the copy.
        if (coreJar.exists()) {
            return;
        }
        try {
            copy(context.getAssets().open("core.jar"), coreJar);
        } catch (IOException e) {
            // A missing asset is only logged. If no update.jar exists either, loadCoreApi will
            // later return null.
            Log.w("3733", "no core.jar in assets: " + e);
        }
    }

    static void copy(InputStream input, File target) throws IOException {
        // Try-with-resources closes both streams, including the caller's input, even when a read
        // or write throws.
        try (InputStream in = input; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // The loop stops when read returns -1 at the end of the stream, or 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * 权限是否在AndroidManifest.xml中声明
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            String[] permissions = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null when the manifest requests none, and that counts as not
            // declared; this checks the declaration, not a runtime grant.
            return permissions != null && Arrays.asList(permissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否配置了更新地址
     */
    public static boolean shouldCheckUpdate(Context context) {
        return !TextUtils.isEmpty(GameSDK.defaultSDK().getMetaData().getString(MetaData.UPDATE_URL));
    }
}
