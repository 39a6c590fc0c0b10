/*
 * Chooses a jar in the app's private libs directory and loads the core SDKInterface implementation
 * from it. It can also download a newer jar in the background. init reads the update URL from
 * GameSDK's meta-data, so it must run before checkSDKUpdate. initCore must run before loadCoreApi,
 * because corePath stays null until then. checkSDKUpdate writes update.jar and then broadcasts
 * action.update.done through LightBroadcastManager, and a later initCore call will pick that file
 * up.
 */
package com.c3733.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SDKInterface;
import com.c3733.sdk.entity.MetaData;

import java.io.File;
import java.net.URL;

import dalvik.system.DexClassLoader;

/** Loads the core API from the libs dir: update.jar when an update was fetched, else core.jar. */
public final class DexLoader {
    static final String CORE_CLASS = "com.c3733.sdk.core.SdkCore";
    private static final DexLoader instance = new DexLoader();
    private String corePath;
    private String updateUrl;

    public static DexLoader getInstance() {
        return instance;
    }

    /**
     * Context.getDir creates the directory if it is absent; SdkHelper seeds core.jar into this
     * same directory.
     */
    public static String getLibsDir(Context context) {
        return context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * 读取更新地址
     */
    public DexLoader init(Activity activity) {
        updateUrl = GameSDK.defaultSDK().getMetaData().getString(MetaData.UPDATE_URL);
        return this;
    }

    /**
     * 选择core库: 有update.jar时用它, 否则用core.jar
     */
    public DexLoader initCore() {
        File update = new File(getLibsDir(GameSDK.defaultSDK().getContext()), "update.jar");
        // update.jar wins whenever it exists; otherwise the path falls back to core.jar in the
        // same directory, without checking that core.jar is present.
        corePath = update.exists() ? update.getAbsolutePath() : update.getParent() + File.separator + "core.jar";
        return this;
    }

    /**
     * 加载core库中的SDKInterface实现, 失败时返回null
     */
    public SDKInterface loadCoreApi(Context context) {
        try {
            // Optimised dex output goes to the private dex directory. The app's class loader is
            // the parent, so SDKInterface resolves to the same type on both sides of the cast.
            DexClassLoader loader = new DexClassLoader(corePath, context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(), null, context.getClassLoader());
            return (SDKInterface) loader.loadClass(CORE_CLASS).newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 下载update.jar到libs目录, 完成后发送action.update.done广播
     */
    public void checkSDKUpdate(Activity activity) {
        final File target = new File(getLibsDir(activity), "update.jar");
        // The download runs on a new thread, keeping network I/O off the caller's thread.
        new Thread(() -> {
            try {
                SdkHelper.copy(new URL(updateUrl).openStream(), target);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download removes the partial file, so initCore will not choose an
                // incomplete update.jar.
                target.delete();
            }
            // The done broadcast goes out whether or not the download succeeded; receivers can
            // only tell by whether the file exists.
            LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.update.done"));
        }).start();
    }
}
