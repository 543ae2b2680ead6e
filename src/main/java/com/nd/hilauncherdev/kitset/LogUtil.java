package com.nd.hilauncherdev.kitset;

import android.util.Log;

/**
 * 写日志
 */
public final class LogUtil {

	private LogUtil() {
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void errorWithThrowable(String tag, String message, Throwable t) {
		Log.e(tag, message, t);
	}
}
