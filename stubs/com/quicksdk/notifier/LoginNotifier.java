package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Stand-in for the host's login (and switch-account) notifier. */
public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);
    void onFailed(String message, String trace);
    void onCancel();
}