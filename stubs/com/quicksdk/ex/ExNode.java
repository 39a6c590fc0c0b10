package com.quicksdk.ex;

/** Stand-in for the host's error-report nodes. */
public enum ExNode { LOGIN, LOGOUT }
