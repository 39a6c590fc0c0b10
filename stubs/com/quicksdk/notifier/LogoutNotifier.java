package com.quicksdk.notifier;

/** Stand-in for the host's logout notifier. */
public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}