/*
 * A single shared instance fronts a core implementation that DexLoader loads at runtime, and it
 * forwards init, login, pay, logout, role, extend and exit calls to it. init must run first: it
 * registers SdkActionReceiver for four broadcast actions, then either starts an update check or
 * loads the core at once. The receiver shares this class's package-private fields (activity,
 * coreApi, listeners, flags) and drives the rest of the flow on success, failure, logout and
 * update-done broadcasts. Every forwarding method checks coreApi first and takes a fallback path
 * while the core is absent or throws.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Process;

import com.c3733.sdk.entity.MetaData;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.c3733.sdk.utils.DexLoader;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.c3733.sdk.utils.SdkConfigLoader;
import com.c3733.sdk.utils.SdkHelper;
import com.c3733.sdk.utils.ToastUtil;

import java.io.File;

public final class GameSDK {
    /**
     * Created lazily by defaultSDK under the class lock, so every caller shares the same listeners
     * and core.
     */
    private static GameSDK instance;
    /**
     * Package-private so SdkActionReceiver can replay a deferred login with it; init sets it, and
     * login replaces it whenever a different Activity is passed.
     */
    Context activity;
    private Context appContext;
    /**
     * One receiver per instance, registered in init for the update-done, init-success,
     * init-failure and logout actions.
     */
    private BroadcastReceiver receiver = new SdkActionReceiver(this);
    /**
     * Stays null until loadCore gets a core from DexLoader; each public method uses it to choose
     * between forwarding and its fallback.
     */
    SDKInterface coreApi = null;
    OnInitListener initListener;
    /**
     * Set true only by SdkActionReceiver on the init-success broadcast; after that, init skips the
     * setup path entirely.
     */
    boolean initialized = false;
    OnLoginListener loginListener;
    /**
     * Set when login arrives before the core is loaded; the receiver replays login with
     * loginListener after init success and then clears it.
     */
    boolean loginPending;
    OnLogoutNotifyListener logoutListener;
    private MetaData metaData;

    private GameSDK() {
    }

    /**
     * 加载core核心库
     */
    final void loadCore() {
        // A null result means the core could not be loaded.
        coreApi = DexLoader.getInstance().initCore().loadCoreApi(appContext);
        if (coreApi == null) {
            // On a failed load both cached jars are deleted, and SdkHelper.initLibs runs again, so
            // the next attempt does not reuse the files that failed.
            File updateJar = new File(DexLoader.getLibsDir(appContext) + File.separator + "update.jar");
            File coreJar = new File(DexLoader.getLibsDir(appContext) + File.separator + "core.jar");
            if (updateJar.exists()) {
                updateJar.delete();
            }
            if (coreJar.exists()) {
                coreJar.delete();
            }
            SdkHelper.initLibs(appContext);
            if (initListener != null) {
                initListener.initFailure("动态库加载失败");
            }
            return;
        }
        // If init throws, coreApi stays set, so later calls are still forwarded to the core.
        try {
            coreApi.init();
        } catch (Exception e) {
            e.printStackTrace();
            if (initListener != null) {
                initListener.initFailure("动态库加载失败");
            }
        }
    }

    /**
     * 创建SDK实例
     *
     * @return 返回SDK实例
     */
    public static synchronized GameSDK defaultSDK() {
        if (instance == null) {
            instance = new GameSDK();
        }
        return instance;
    }

    /**
     * 退出
     *
     * @param activity       当前Activity
     * @param onExitListener 退出监听
     */
    public final void exit(Activity activity, OnExitListener onExitListener) {
        // Fallback with no core: the listener hears onExit; then, unless the Activity is already
        // finishing, it is finished and the process is killed.
        if (coreApi == null) {
            if (onExitListener != null) {
                onExitListener.onExit();
            }
            if (!activity.isFinishing()) {
                activity.finish();
                Process.killProcess(Process.myPid());
            }
            return;
        }
        try {
            // The same fallback runs if the core's exit throws.
            coreApi.exit(activity, onExitListener);
        } catch (Exception e) {
            e.printStackTrace();
            if (onExitListener != null) {
                onExitListener.onExit();
            }
            if (!activity.isFinishing()) {
                activity.finish();
                Process.killProcess(Process.myPid());
            }
        }
    }

    /**
     * 扩展通道
     *
     * @param action 扩展代码
     * @param args   参数
     */
    public final Object extend(String action, Object... args) {
        // Returns null both when the core is missing and when it throws, so callers cannot tell a
        // null result from a failure.
        if (coreApi == null) {
            return null;
        }
        try {
            return coreApi.extend(action, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取当前Context
     *
     * @return 返回当前Context
     */
    public final Context getActivityContext() {
        return activity;
    }

    /**
     * 获取Application Context
     */
    public final Context getContext() {
        return appContext;
    }

    public final MetaData getMetaData() {
        return metaData;
    }

    /**
     * 初始化SDK
     *
     * @param activity       当前Activity
     * @param onInitListener 初始化回调接口
     */
    public final void init(Activity activity, OnInitListener onInitListener) {
        // A repeat call after init success retries loadCore when the core is still missing;
        // otherwise it reports success straight away, without repeating any setup.
        if (initialized) {
            if (coreApi == null) {
                loadCore();
            } else if (onInitListener != null) {
                onInitListener.initSuccess();
            }
        } else if (SdkHelper.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
            // First-time path, taken only when SdkHelper reports the RECORD_AUDIO permission; it
            // stores both contexts and the listener and resets login and core state.
            this.activity = activity;
            appContext = activity.getApplicationContext();
            initListener = onInitListener;
            loginPending = false;
            coreApi = null;
            // The broadcast manager is set up before the receiver is registered with it.
            SdkConfigLoader.getInstance().load(appContext);
            LightBroadcastManager.getInstance().init(activity);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.update.done");
            intentFilter.addAction("action.init.success");
            intentFilter.addAction("action.init.failure");
            intentFilter.addAction("action.logout");
            LightBroadcastManager.getInstance().registerReceiver(receiver, intentFilter);
            SdkHelper.initLibs(activity);
            // When an update check is needed, loading is deferred: the update-done broadcast makes
            // the receiver call loadCore.
            if (SdkHelper.shouldCheckUpdate(activity)) {
                DexLoader.getInstance().init(activity).checkSDKUpdate(activity);
                return;
            }
            loadCore();
        } else if (onInitListener != null) {
            onInitListener.initFailure("请在AndroidManifest.xml中配置android.permission.RECORD_AUDIO权限");
        }
    }

    /**
     * 登录
     *
     * @param activity        当前Activity
     * @param onLoginListener 登录监听
     */
    public final void login(Activity activity, OnLoginListener onLoginListener) {
        // Keeps the latest Activity so a deferred login replays against it.
        if (this.activity == null || this.activity != activity) {
            this.activity = activity;
        }
        // With no core, only the most recent listener is kept for the replay after init success.
        if (coreApi == null) {
            loginPending = true;
            loginListener = onLoginListener;
            return;
        }
        try {
            coreApi.login(activity, onLoginListener);
        } catch (Exception e) {
            e.printStackTrace();
            if (onLoginListener != null) {
                onLoginListener.loginError("动态库加载失败");
            }
        }
    }

    /**
     * 登出
     */
    public final void logout() {
        if (coreApi != null) {
            try {
                coreApi.logout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 支付
     *
     * @param activity          当前Activity
     * @param gameRole          游戏角色
     * @param totalPrice        总价
     * @param serverId          区服ID
     * @param goodsName         商品名
     * @param goodsDescribe     商品描述
     * @param extra             附加
     * @param onPaymentListener 支付监听
     */
    public final void pay(Activity activity, String gameRole, double totalPrice, String serverId, String goodsName, String goodsDescribe, String extra, OnPaymentListener onPaymentListener) {
        // Packs the separate arguments into PayParams in the same order and uses the PayParams
        // overload.
        pay(activity, new PayParams(gameRole, totalPrice, serverId, goodsName, goodsDescribe, extra), onPaymentListener);
    }

    /**
     * 支付
     *
     * @param activity          当前Activity
     * @param params            支付参数
     * @param onPaymentListener 支付监听
     */
    public final void pay(Activity activity, PayParams params, OnPaymentListener onPaymentListener) {
        // With the core loaded, the request is forwarded and any exception reaches the listener as
        // a load failure; with no core and a listener present, the listener gets the
        // not-yet-initialised error.
        if (coreApi != null || onPaymentListener == null) {
            try {
                coreApi.pay(activity, params, onPaymentListener);
            } catch (Exception e) {
                e.printStackTrace();
                if (onPaymentListener != null) {
                    onPaymentListener.payError("动态库加载失败");
                }
            }
        } else {
            onPaymentListener.payError("SDK尚未初始化完成");
        }
    }

    /**
     * 注册登出通知监听
     *
     * @param onLogoutNotifyListener 登出通知监听
     */
    public final void registerOnLogoutNotifyListener(OnLogoutNotifyListener onLogoutNotifyListener) {
        // Only one listener is held, and a later registration replaces it; the receiver calls it
        // on the logout broadcast.
        logoutListener = onLogoutNotifyListener;
    }

    public final void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    /**
     * 提交游戏角色信息
     *
     * @param gameRoleInfo 游戏角色信息实体
     */
    public final void submitRoleInfo(RoleInfo gameRoleInfo) {
        // Role info is dropped without notice while the core is missing; a null role shows a toast
        // and is not forwarded.
        if (coreApi != null) {
            if (gameRoleInfo == null) {
                ToastUtil.showShortToast("游戏角色信息不能为空");
                return;
            }
            try {
                coreApi.submitRoleInfo(gameRoleInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
