/*
 * Activity lifecycle callbacks, plus the result, permission and configuration events that
 * WeltaNiaApi relays to each listener the channel registered.
 */
package com.weltania.android.event;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity生命周期, 以及Activity转发的结果、权限和配置变化
 */
public interface BRLifecycleListener extends Application.ActivityLifecycleCallbacks {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfiguration(Configuration configuration);
}
