package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

/**
 * Stand-in for the host's login verification server: a user with a uid is verified and answered
 * with the real-name flag and age that this stand-in holds for it (settings, null by default).
 */
public class Connect {
    private static final Connect instance = new Connect();
    public static String realName, age;

    public static Connect getInstance() { return instance; }

    public void login(Activity activity, UserInfo user, LoginNotifier notifier) {
        if (notifier == null) return;
        if (TextUtils.isEmpty(user.getUID())) {
            notifier.onFailed("uid is empty", "");
            return;
        }
        UserInfo verified = new UserInfo();
        verified.setUID(user.getUID());
        verified.setUserName(user.getUserName());
        verified.setToken(user.getToken());
        verified.setRealName(realName);
        verified.setAge(age);
        notifier.onSuccess(verified);
    }
}
