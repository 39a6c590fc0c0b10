/*
 * Adapts the platform's WeltaNiaChannel hooks to the GameSDK singleton: each onX method forwards
 * the request and turns the SDK's callbacks into the base class's success or failure calls. onInit
 * registers the logout listener and starts SDK init. Login made before init completes is queued by
 * GameSDK, but payment needs the core to be loaded already. The constructor registers this class
 * as its own lifecycle listener; the lifecycle, permission, result, configuration and floating
 * hooks only log.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.utils.BRJson;
import com.weltania.android.utils.BRLogger;
import com.weltania.android.utils.BRUtils;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;

import java.util.Arrays;

public class Br3733Channel extends WeltaNiaChannel implements BRLifecycleListener {
    static final String FLAG = "br3733";
    static final String TAG = "3733";

    public Br3733Channel() {
        addOnLifecycleListener(this);
        BRLogger.d("WELTANIA.CHANNEL: %s", TAG);
    }

    @Override
    protected void setSdkCode(String code, String sdkcode) {
        // Ignores both arguments and always passes "br3733" and "br3733_sdk".
        super.setSdkCode(FLAG, FLAG + "_sdk");
    }


    @Override
    public void onProtocol() {
        // No protocol step here; it reports acceptance at once.
        onProtocolEnd(true);
    }

    @Override
    public void onInit(WeltaNiaState state) {
        BRLogger.d("onInit...start...");
        // Registered before init so that a logout broadcast arriving after init reaches
        // onLogoutSuccess.
        GameSDK.defaultSDK().registerOnLogoutNotifyListener(new OnLogoutNotifyListener() {
            @Override
            public void onLogout() {
                BRLogger.d("%s", "");
                onLogoutSuccess();
            }
        });

        // Init failure is shown to the user and also reported to the base class with the same
        // message.
        GameSDK.defaultSDK().init(getActivity(), new OnInitListener() {
            @Override
            public void initSuccess() {
                BRLogger.d("%s", "initSuccess: ");
                onInitSuccess();
            }

            @Override
            public void initFailure(String msg) {
                BRLogger.d("%s", "");
                showMessage(TAG, msg);
                onInitFailure(msg);
            }
        });

        BRLogger.d("onInit....end....");
    }

    @Override
    public void onLogin(boolean normal) {
        BRLogger.d("onLogin...start...%s", String.valueOf(normal));
        // If the core is not ready yet, GameSDK keeps this listener and replays the login after
        // init success.
        GameSDK.defaultSDK().login(getActivity(), new OnLoginListener() {
            @Override
            public void loginSuccess(LoginCallback loginCallback) {
                BRLogger.d("");
                // Only mem_id is passed on as the user id; the token is not forwarded.
                onLoginSuccess(loginCallback.mem_id);
            }

            @Override
            public void loginError(String msg) {
                BRLogger.d("");
                onLoginFailure(msg);
                showMessage(TAG, msg);
            }

            @Override
            public void loginCancel() {
                BRLogger.d("");
                // A cancel is reported as a failure with an empty message, and no message is
                // shown.
                onLoginFailure("");
            }
        });
        BRLogger.d("onLogin....end....");
    }


    @Override
    public void onUpRole(WeltaNiaState state, WeltaNiaRole data) {
        BRLogger.d("onUpRole...start...%s", BRJson.toJson(data));
        // String fields go through fmtNull, while level and creation time go through
        // BRUtils.fmtLong.
        GameSDK.defaultSDK().submitRoleInfo(new RoleInfo(
                fmtNull(data.getRoleId()),
                fmtNull(data.getRoleName()),
                fmtNull(data.getServerId()),
                fmtNull(data.getServerName()),
                BRUtils.fmtLong(data.getRoleLevel()),
                BRUtils.fmtLong(data.getCreateTime())
        ));
        // Reported as success at once, because submitRoleInfo gives no callback; this also happens
        // when GameSDK drops the role because the core is missing.
        onUpRoleSuccess();
        BRLogger.d("onUpRole....end....");
    }

    @Override
    public void onPayment(WeltaNiaState state, WeltaNiaPay order) {
        BRLogger.d("onPayment...start...%s", BRJson.toJson(order));
        // The price from fmtDouble is divided by 100.0, so a value of 600 becomes 6.0; the order
        // number travels in the extra field.
        PayParams params = new PayParams(
                fmtNull(order.getRoleId()),
                BRUtils.fmtDouble(order.getProductPrice()) / 100.0,
                fmtNull(order.getServerId()),
                fmtNull(order.getProductName()),
                fmtNull(order.getProductDesc()),
                fmtNull(order.getOrderNum())
        );
        GameSDK.defaultSDK().pay(getActivity(), params, new OnPaymentListener() {
            @Override
            public void paySuccess(PaymentInfo paymentInfo) {
                BRLogger.d("%s", "paySuccess: " + paymentInfo.amount + ", " + paymentInfo.msg);
                onPaymentSuccess();
            }

            @Override
            public void payError(String msg) {
                BRLogger.d("%s", "payError: " + msg);
                // The SDK's message is shown to the user, but the base class gets an empty string.
                showMessage(TAG, msg);
                onPaymentFailure("");
            }

            @Override
            public void payCancel() {
                BRLogger.d("%s", "payError: ");
                // A cancel takes the same path as an error, with an empty message and no toast.
                onPaymentFailure("");
            }
        });
        BRLogger.d("onPayment....end....");
    }

    @Override
    public void onLogout(WeltaNiaState state) {
        BRLogger.d("onLogout...start...");
        // The logout result does not come back here; it arrives through the logout listener
        // registered in onInit.
        GameSDK.defaultSDK().logout();
        BRLogger.d("onLogout....end....");
    }

    @Override
    public void onExit() {
        BRLogger.d("onExit...start...");
        // onExit maps to onExitSuccess and onBackGame to onExitCancel; with no core, GameSDK calls
        // onExit and then may finish the Activity and kill the process.
        GameSDK.defaultSDK().exit(getActivity(), new OnExitListener() {
            @Override
            public void onExit() {
                BRLogger.d("%s", "onExit: ");
                onExitSuccess();
            }

            @Override
            public void onBackGame() {
                BRLogger.d("%s", "onExit: ");
                onExitCancel();
            }
        });
        BRLogger.d("onExit....end....");
    }

    @Override
    public void onFloating(boolean visible) {
        // Visibility is not forwarded to the SDK.
        BRLogger.d("onFloating...start...%s", String.valueOf(visible));
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        BRLogger.d("onActivityCreated...start...%s...%s", activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BRLogger.d("onActivityStarted...start...%s", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BRLogger.d("onActivityResumed...start...%s", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BRLogger.d("onActivityPaused...start...%s", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BRLogger.d("onActivityStopped...start...%s", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        BRLogger.d("onActivitySaveInstanceState...start...%s...%s", activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BRLogger.d("onActivityDestroyed...start...%s", activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BRLogger.d("onRequestPermissionsResult...start...%d...%s...%s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BRLogger.d("onActivityResult...start...%d...%d...%s", requestCode, resultCode, data);
    }

    @Override
    public void onConfiguration(Configuration configuration) {
        BRLogger.d("onConfiguration...start...%s", configuration);
    }
}
