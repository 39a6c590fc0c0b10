/*
 * Connects the game's login, logout, role-report and account-switch calls to the WeltaNiaApi
 * channel SDK, and passes the channel's results back to the notifiers registered on QuickSDK.
 * login and logout only start the channel flow. The outcome comes back later through
 * loginSuccessed, loginFailed, logoutSuccessed and the other result methods. On a successful login
 * or account switch, a UserInfo is built and sent through Connect.login before the game hears the
 * final result. The cached userInfo and the enterGame flag are shared state: loginSuccessed sets
 * enterGame so that the next non-create role report goes out as an online event.
 */
package com.quicksdk.apiadapter.qijie;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.core.WeltaNiaApi;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;

public class UserAdapter implements IUserAdapter {
	/**
	 * Last account reported by the channel, or null until a login or switch succeeds. It is stored
	 * before Connect verifies it, and logoutSuccessed clears it.
	 */
	private UserInfo userInfo = null;
	private String TAG = ActivityAdapter.tag;
	/**
	 * Set by loginSuccessed and consumed by the first later setGameRoleInfo call that is not a
	 * create.
	 */
	private boolean enterGame = false;

	@Override
	public void login(Activity activity) {
		Log.d(TAG, "login");

		try {
			// Only an exception thrown here leads to a failure report; a channel login that fails
			// later arrives through loginFailed or loginCanceled.
			WeltaNiaApi.getInstance().onLogin();

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	@Override
	public void logout(Activity activity) {
		Log.d(TAG, "logout");
		try {
			WeltaNiaApi.getInstance().onLogout();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}
	

	@Override
	public void setGameRoleInfo(final Activity activity,
			final GameRoleInfo gameRoleInfo, final boolean isCreate) {

		Log.d(TAG, "setGameRoleInfo");
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

		// Create takes priority, then online, then levelUp. For example, a report with isCreate
		// false right after login goes out as online and clears enterGame, and later reports
		// become levelUp. A create after login leaves enterGame set, so the following report is
		// sent as online.
		WeltaNiaRole.Event event = WeltaNiaRole.Event.levelUp;
		if (isCreate) {
			event = WeltaNiaRole.Event.create;
		} else if (enterGame) {
			enterGame = false;
			event = WeltaNiaRole.Event.online;
		}

		// Most fields are read back from CheckGameRoleInfo after the info is stored on it;
		// balance, create time, party id, power, profession and gender come straight from
		// gameRoleInfo. Gender becomes male only if the string ends with 男, and every other value
		// maps to female.
		final WeltaNiaRole 
			brRole = new WeltaNiaRole()
        	.setRoleId(CheckGameRoleInfo.getGameRoleID()) //角色id
        	.setRoleName(CheckGameRoleInfo.getGameRoleName()) //角色名称
        	.setRoleLevel(CheckGameRoleInfo.getGameRoleLevel()) // 角色等级
        	.setServerId(CheckGameRoleInfo.getServerID()) // 当前区服id
        	.setServerName(CheckGameRoleInfo.getServerName()) // 当前区服名称
        	.setBalance(gameRoleInfo.getGameBalance()) //游戏币余额
        	.setCreateTime(gameRoleInfo.getRoleCreateTime()) //角色创建时间，时间戳
        	.setPartyId(gameRoleInfo.getPartyId()) //工会id
        	.setPartyName(CheckGameRoleInfo.getPartyName()) //工会名称
        	.setVipLevel(CheckGameRoleInfo.getVipLevel()) //vip等级
        	.setRolePower(gameRoleInfo.getGameRolePower()) //战力值
        	.setRoleEvent(event) // 角色事件类型
        	.setReincarnation("1")//角色转生次数
        	.setProfession(gameRoleInfo.getProfession())//角色职业
        	.setGender(gameRoleInfo.getGameRoleGender().endsWith("男") ? WeltaNiaRole.Gender.male : WeltaNiaRole.Gender.female);//角色性别
        	
        	Log.d(TAG, "setGameRoleInfo: event == " + event);
        	
        	/*
			 * 每次进入游戏·创建角色·切换角色·角色升级调用该接口
			 */
        	WeltaNiaApi.getInstance().onUpRole(brRole);
		
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	public void loginSuccessed(final Activity activity, String userID,
			String userName, String token) {
		Log.d(TAG, "login successed");

		// This is set before server verification, so it stays true even if Connect later reports a
		// failure.
		enterGame = true;
		
		userInfo = new UserInfo();
		userInfo.setUID(userID);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		// 同步服务器验证登录
		Connect.getInstance().login(activity, userInfo,
				new LoginNotifier() {

					@Override
					public void onSuccess(UserInfo user) {
						Log.d(TAG, "user.getUID()======="+user.getUID());
						Log.d(TAG, "user.getUserName()======="+user.getUserName());
						Log.d(TAG, "user.getToken()======="+(TextUtils.isEmpty(user.getToken()) ? "" : "***"));
						Log.d(TAG, "user.getChannelToken()======="+(TextUtils.isEmpty(user.getChannelToken()) ? "" : "***"));
						Log.d(TAG, "user.getRealName()======="+user.getRealName());
						Log.d(TAG, "user.getAge()======="+user.getAge());
						Log.d(TAG, "user.getExtra()======="+user.getExtra());

						// The account counts as adult only when realName is exactly "1". Age stays
						// 0 when it is empty, the text "null", or not a number. For example, "17"
						// gives 17 and "abc" gives 0.
						boolean isAdultChannel = false;
						int age = 0;
						if(!TextUtils.isEmpty(user.getRealName()) && user.getRealName().equals("1")){
							isAdultChannel = true;
						}
						if(!TextUtils.isEmpty(user.getAge()) && !user.getAge().equals("null")){
							try {
								age = Integer.parseInt(user.getAge())	;
							} catch (Exception e) {
							}
						}

						// The verified age and real-name flag are copied onto the cached userInfo,
						// not onto user, which is what the game callback receives.
						userInfo.setAge(age+"");
						userInfo.setRealName(user.getRealName());
						ExtendAdapter.getInstance()
								.setAdultChannel(isAdultChannel);
						ExtendAdapter.getInstance().setAgeChannel(age);

						// 验证成功后调用客户端登录回调
						if (QuickSDK.getInstance().getLoginNotifier() != null) {
							QuickSDK
									.getInstance()
									.getLoginNotifier()
									.onSuccess(user);
						}
					}

					@Override
					public void onFailed(String message,
										 String trace) {
						// The message gets a fixed prefix, and trace + "" turns a null trace into
						// the text "null".
						if (QuickSDK.getInstance().getLoginNotifier() != null) {
							QuickSDK
									.getInstance()
									.getLoginNotifier()
									.onFailed("登录失败:"+ message, trace + "");
						}
					}

					@Override
					public void onCancel() {
						if (QuickSDK.getInstance().getLoginNotifier() != null) {
							QuickSDK.getInstance().getLoginNotifier()
									.onCancel();
						}
					}

				});
	}

	/**
	 * The Throwable's message is passed as is and may be null, while the String overload maps null
	 * to "".
	 */
	public void loginFailed(Throwable t) {
		Log.e(TAG, "login failed");
		SdkAdapter.printThrowableInfo(t);

		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(t.getMessage(), "");
		}
	}

	public void loginFailed(String str) {
		Log.e(TAG, "login failed content：" + str);

		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK
					.getInstance()
					.getLoginNotifier()
					.onFailed((str == null) ? "" : str, "");
		}
	}

	public void loginCanceled() {
		Log.d(TAG, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier()
					.onCancel();
		}
	}

	public void switchAccountSuccessed(Activity activity, String userID,
			String userName, String token) {
		Log.d(TAG, "switchAccount successed");

		userInfo = new UserInfo();
		userInfo.setUID(userID);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		// 同步服务器验证登录
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());
	}

	public void switchAccountFailed(String str) {
		Log.e(TAG, "switchAccount failed content：" + str);

		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK
					.getInstance()
					.getSwitchAccountNotifier()
					.onFailed((str == null) ? "": str,
							"");
		}
	}

	public void switchAccountCanceled() {
		Log.d(TAG, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier()
					.onCancel();
		}
	}

	public void logoutSuccessed() {
		Log.d(TAG, "logout successed");
		// Cleared before notifying, so getUserInfo returns null from now on.
		userInfo = null;

		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onSuccess();
		}
	}

	public void logoutFailed(Throwable t) {
		Log.e(TAG, "logout failed");
		SdkAdapter.printThrowableInfo(t);

		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(t.getMessage(), "");
		}
	}

	public void logoutFailed(String str) {
		Log.e(TAG, "logout failed content：" + str);

		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK
					.getInstance()
					.getLogoutNotifier()
					.onFailed((str == null) ? "" : str, "");
		}
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	/**
	 * The single instance is created by class initialization on the first getInstance call.
	 */
	private static class AdapterHolder {
		private static UserAdapter adapter = new UserAdapter();
	}
}
