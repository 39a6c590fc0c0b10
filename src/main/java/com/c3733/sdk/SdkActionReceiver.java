/*
 * Turns the four local broadcasts that GameSDK.init registers for into changes to GameSDK's shared
 * fields and listener callbacks. Init success marks the SDK initialised, notifies the core and the
 * listener, and replays any login that arrived early. Update-done triggers the deferred core load.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.c3733.sdk.utils.SDKUtil;

final class SdkActionReceiver extends BroadcastReceiver {
    private GameSDK gameSdk;

    SdkActionReceiver(GameSDK gameSDK) {
        gameSdk = gameSDK;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action.init.success".equals(action)) {
            // Set before the callbacks run, so an init call made from inside initSuccess takes the
            // already-initialised path.
            gameSdk.initialized = true;
            if (gameSdk.coreApi != null) {
                try {
                    gameSdk.coreApi.onInitComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (gameSdk.initListener != null) {
                gameSdk.initListener.initSuccess();
            }
            // Replays the early login with the stored Activity and listener once the listener has
            // heard initSuccess, then clears the flag.
            if (gameSdk.loginPending) {
                gameSdk.login((Activity) gameSdk.activity, gameSdk.loginListener);
                gameSdk.loginPending = false;
            }
        } else if ("action.init.failure".equals(action)) {
            // The failure text is taken from the intent extras by SDKUtil, logged, and passed to
            // the init listener.
            String initFailureMessage = SDKUtil.getInitFailureMessage(intent.getExtras());
            Log.i("3733", "init failure:" + initFailureMessage);
            if (gameSdk.initListener != null) {
                gameSdk.initListener.initFailure(initFailureMessage);
            }
        } else if ("action.logout".equals(action)) {
            if (gameSdk.logoutListener != null) {
                gameSdk.logoutListener.onLogout();
            }
        } else if ("action.update.done".equals(action)) {
            // Sent after the update check that init started; this is where the core gets loaded on
            // that path.
            gameSdk.loadCore();
        }
    }
}
