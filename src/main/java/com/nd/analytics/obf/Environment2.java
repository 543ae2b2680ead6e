/*
 * Only logs a warning when no context has been stored; it never sets one and never stops startup.
 */
package com.nd.analytics.obf;

import android.util.Log;

/**
 * Checks that the statistics were given a context before their engine starts.
 */
final class Environment2 {

	private Environment2() {
	}

	static void init() {
		if (Config.context == null)
			Log.w("9Analytics", "started without a context; records are kept once one is set");
	}
}
