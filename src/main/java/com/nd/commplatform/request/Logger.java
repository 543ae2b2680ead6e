/*
 * Static wrappers over android.util.Log, one per level. Each call passes the tag and message
 * straight to Log.d, Log.i, Log.w or Log.e, so logcat filters by tag as it does for any Android
 * log line.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;

/**
 * The account platform's log: each line goes to the Android log under the given tag.
 */
public final class Logger {

	private Logger() {
	}

	public static void debug(String tag, String message, Context context) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message, Context context) {
		Log.i(tag, message);
	}

	public static void warn(String tag, String message, Context context) {
		Log.w(tag, message);
	}

	public static void error(String tag, String message, Context context) {
		Log.e(tag, message);
	}
}
