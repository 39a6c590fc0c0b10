package com.quicksdk.ex;

import android.util.Log;

/** Stand-in for the host's error collector: it only logs the report. */
public class ExCollector {
    public static void reportError(Throwable t, ExNode node) { Log.e("ExCollector", node.name(), t); }
}
