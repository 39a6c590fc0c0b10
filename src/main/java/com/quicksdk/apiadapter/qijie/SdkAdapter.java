/*
 * Logs a throwable's full stack trace as an error under ActivityAdapter's tag.
 */
package com.quicksdk.apiadapter.qijie;

import android.util.Log;

public class SdkAdapter {
	public static void printThrowableInfo(Throwable t) {
		Log.e(ActivityAdapter.tag, Log.getStackTraceString(t));
	}
}
