/*
 * Before each test, reflection sets GameSDK's static instance to null and empties
 * LightBroadcastManager's receiver map in place, so no singleton state or receiver carries over.
 * Listeners are JDK dynamic proxies that write one string per call into events. The helpers drain
 * the main looper, click the latest dialog, and overwrite the package's meta-data and requested
 * permissions.
 */
package com.c3733.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;

import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.quicksdk.entity.UserInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A new GameSDK and activity per test, and listeners that record each call in {@link #events}. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /**
     * All proxies share this list in call order, and tests compare it whole, so any extra call
     * breaks the assert.
     */
    protected final List<String> events = new ArrayList<>();
    protected Activity activity;

    @Before
    public void newSdk() throws Exception {
        Field instance = GameSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The receivers map is cleared on the existing manager rather than replaced, so code
        // holding getInstance keeps working.
        Field receivers = LightBroadcastManager.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        ((Map<?, ?>) receivers.get(LightBroadcastManager.getInstance())).clear();
        // setup runs the activity through create, start and resume, so it can host dialogs and
        // toasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected <T> T record(Class<T> type) {
        return record("", type);
    }

    /** Records "prefix method" or "prefix method:first argument", a login callback or user by its id. */
    protected <T> T record(String prefix, Class<T> type) {
        // Every method called on the proxy is recorded and returns null, so the interface's
        // methods must not return primitives. Only the first argument is kept. For example,
        // loginSuccess with a LoginCallback whose mem_id is ab12 gives "loginSuccess:ab12", and
        // prefix "login " with onSuccess(user with uid 7) gives "login onSuccess:7".
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object arg = args == null ? null : args[0];
            arg = arg instanceof LoginCallback ? ((LoginCallback) arg).mem_id : arg instanceof UserInfo ? ((UserInfo) arg).getUID() : arg;
            events.add(prefix + method.getName() + (arg == null ? "" : ":" + arg));
            return null;
        }));
    }

    /**
     * Runs only the tasks already due on the paused main looper; delayed tasks wait for the clock
     * to advance.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast fails if the latest dialog is not an AlertDialog. idle after the click lets the
     * button's listener effects land.
     */
    protected static void clickDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * The whole meta-data bundle is replaced, so a second call drops the first key. It must run
     * before the code under test reads meta-data.
     */
    protected void setMetaData(String key, String value) {
        Bundle metaData = new Bundle();
        metaData.putString(key, value);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
    }

    /**
     * With no arguments this leaves an empty permission array.
     */
    protected void setPermissions(String... permissions) {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).requestedPermissions = permissions;
    }
}
