/*
 * Base class for a concrete channel. The platform drives it through the abstract on-steps, and
 * subclasses report outcomes through the protected result methods, which update shared state and
 * forward to the WeltaNiaListener. setUp must be called before any result method, because the
 * listener is null until then. The expected order is onProtocol, then onProtocolEnd, which runs
 * onInit on acceptance and reports init failure otherwise, then login and the remaining steps.
 * Login stores the uid, and logout clears uid and role and hides the chat, so getState holds the
 * current user and role.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.widget.Toast;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.core.BRContextHolder;
import com.weltania.android.core.BRCoreManager;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.event.WeltaNiaListener;
import com.weltania.android.ui.BRUISocket;
import com.weltania.android.utils.BRLogger;

import java.util.ArrayList;
import java.util.List;

/** Base of a channel: the platform calls its on… steps; results go to the WeltaNiaListener. */
public abstract class WeltaNiaChannel {
    /**
     * Listeners added here are also registered with the Application. They therefore get lifecycle
     * callbacks directly, and the forwarded events through WeltaNiaApi.
     */
    private final List<BRLifecycleListener> lifecycleListeners = new ArrayList<>();
    private final WeltaNiaState state = new WeltaNiaState();
    private WeltaNiaListener listener;

    public abstract void onProtocol();

    public abstract void onInit(WeltaNiaState state);

    public abstract void onLogin(boolean normal);

    public abstract void onUpRole(WeltaNiaState state, WeltaNiaRole data);

    public abstract void onPayment(WeltaNiaState state, WeltaNiaPay order);

    public abstract void onLogout(WeltaNiaState state);

    public abstract void onExit();

    public abstract void onFloating(boolean visible);

    /**
     * 平台设置渠道时调用一次
     */
    public final void setUp(WeltaNiaListener listener) {
        this.listener = listener;
        setSdkCode("weltania", "weltania_sdk");
    }

    public final WeltaNiaState getState() {
        return state;
    }

    public final List<BRLifecycleListener> getLifecycleListeners() {
        return lifecycleListeners;
    }

    protected void addOnLifecycleListener(BRLifecycleListener lifecycleListener) {
        lifecycleListeners.add(lifecycleListener);
        // This needs the activity in BRContextHolder, so it only works after WeltaNiaApi.init has
        // stored it.
        getActivity().getApplication().registerActivityLifecycleCallbacks(lifecycleListener);
    }

    protected void setSdkCode(String code, String sdkcode) {
        BRLogger.d("WELTANIA.SDK_CODE: %s, %s", code, sdkcode);
    }

    /**
     * 协议结束, 同意后开始初始化
     */
    protected void onProtocolEnd(boolean accepted) {
        if (accepted) {
            onInit(state);
        } else {
            // A declined protocol is reported as an init failure, and onInit is not run.
            onInitFailure("未同意用户协议");
        }
    }

    protected void onInitSuccess() {
        // The flag is set before the listener runs, so a listener that checks BRCoreManager
        // already sees true.
        BRCoreManager.getInstance().setInitialized(true);
        listener.onInitSuccess();
    }

    protected void onInitFailure(String msg) {
        listener.onInitFailure(msg);
    }

    protected void onLoginSuccess(String uid) {
        state.uid = uid;
        listener.onLoginSuccess(uid);
    }

    protected void onLoginFailure(String msg) {
        listener.onLoginFailure(msg);
    }

    protected void onUpRoleSuccess() {
        listener.onUpRoleSuccess();
    }

    protected void onPaymentSuccess() {
        listener.onPaymentSuccess();
    }

    protected void onPaymentFailure(String msg) {
        listener.onPaymentFailure(msg);
    }

    protected void onLogoutSuccess() {
        // State is cleared, the chat dismissed and the floating button removed before the listener
        // is notified.
        state.uid = null;
        state.role = null;
        BRUISocket.getInstance().dismissChat();
        BRUISocket.getInstance().setShowing(false);
        listener.onLogoutSuccess();
    }

    protected void onExitSuccess() {
        listener.onExitSuccess();
    }

    protected void onExitCancel() {
        listener.onExitCancel();
    }

    protected void showMessage(String tag, String msg) {
        BRLogger.d("%s: %s", tag, msg);
        // The toast uses the activity from BRContextHolder, which WeltaNiaApi.init must have
        // stored.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected Activity getActivity() {
        return BRContextHolder.getContext();
    }

    /**
     * Turns null into an empty string for subclasses; any other value passes through unchanged.
     */
    protected String fmtNull(String value) {
        return value == null ? "" : value;
    }
}
