/*
 * Connects the platform to the adapter layer. onCreate starts WeltaNiaApi with a listener that
 * forwards login and logout results to UserAdapter and only logs everything else. A login result
 * counts as an account switch when UserAdapter already returns user info for the activity, and as
 * a first login otherwise. The listener keeps the activity that was passed to onCreate.
 */
package com.quicksdk.apiadapter.qijie;

import android.app.Activity;
import android.util.Log;

import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.event.WeltaNiaListener;

public class ActivityAdapter {
	/**
	 * Log tag, also used by SdkAdapter.
	 */
	public static final String tag = "qijie";

	/**
	 * 游戏主Activity创建时调用: 初始化平台, 平台的结果交给UserAdapter
	 */
	public static void onCreate(final Activity activity) {
		Log.d(tag, "onCreate");
		WeltaNiaApi.getInstance().init(activity, new WeltaNiaListener() {
			@Override
			public void onInitSuccess() {
				Log.d(tag, "init success");
			}

			@Override
			public void onInitFailure(String msg) {
				Log.e(tag, "init failed: " + msg);
			}

			@Override
			public void onLoginSuccess(String uid) {
				if (UserAdapter.getInstance().getUserInfo(activity) != null) {
					// The uid fills both id arguments, and the third argument is empty.
					UserAdapter.getInstance().switchAccountSuccessed(activity, uid, uid, "");
				} else {
					UserAdapter.getInstance().loginSuccessed(activity, uid, uid, "");
				}
			}

			@Override
			public void onLoginFailure(String msg) {
				if (UserAdapter.getInstance().getUserInfo(activity) != null) {
					UserAdapter.getInstance().switchAccountFailed(msg);
				} else {
					UserAdapter.getInstance().loginFailed(msg);
				}
			}

			@Override
			public void onUpRoleSuccess() {
				Log.d(tag, "role reported");
			}

			@Override
			public void onPaymentSuccess() {
				Log.d(tag, "pay success");
			}

			@Override
			public void onPaymentFailure(String msg) {
				Log.d(tag, "pay failed: " + msg);
			}

			@Override
			public void onLogoutSuccess() {
				UserAdapter.getInstance().logoutSuccessed();
			}

			@Override
			public void onExitSuccess() {
				Log.d(tag, "exit");
			}

			@Override
			public void onExitCancel() {
				Log.d(tag, "exit canceled");
			}
		});
	}
}
