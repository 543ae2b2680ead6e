/*
 * Thin logging wrapper that sends info lines to Log.i and error lines to Log.e under the caller's
 * tag.
 */
package com.nd.incentivemall.core;

import android.content.Context;
import android.util.Log;

/**
 * The points mall's log: each line goes to the Android log under the given tag.
 */
final class MallLog {

	private MallLog() {
	}

	static void info(String tag, String message, Context context) {
		Log.i(tag, message);
	}

	static void error(String tag, String message, Context context) {
		Log.e(tag, message);
	}
}
