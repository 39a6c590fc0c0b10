package com.quicksdk;

import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;

/** Stand-in for the aggregator host's QuickSDK: holds the notifiers that the game sets. */
public class QuickSDK {
    private static final QuickSDK instance = new QuickSDK();
    private LoginNotifier loginNotifier, switchAccountNotifier;
    private LogoutNotifier logoutNotifier;
    public static QuickSDK getInstance() { return instance; }
    public QuickSDK setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; return this; }
    public QuickSDK setSwitchAccountNotifier(LoginNotifier notifier) { switchAccountNotifier = notifier; return this; }
    public QuickSDK setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; return this; }
    public LoginNotifier getLoginNotifier() { return loginNotifier; }
    public LoginNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }
    public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }
}