/*
 * Static front over one shared Analytics object, created by the first startSession; before then
 * endSession and onEvent do nothing.
 */
package com.nd.statis;

import android.content.Context;

import com.nd.analytics.obf.Analytics;
import com.nd.analytics.obf.Config;

import java.util.Map;

/**
 * The session-and-event face of the statistics, for the calendar's reports: a session per start
 * and end, and events named with their values.
 */
public final class StatisticsAgent {

	private static Analytics analytics;

	private StatisticsAgent() {
	}

	public static void setDebugMode(boolean debug) {
		Config.debug = debug;
	}

	public static synchronized void startSession(Context context, String appKey) {
		// The first non-null context is kept as the application context; later calls do not
		// replace it.
		if (Config.context == null && context != null)
			Config.context = context.getApplicationContext();
		// A null key is stored as an empty string.
		Config.appKey = appKey == null ? "" : appKey;
		if (analytics == null)
			analytics = new Analytics();
		analytics.onActivityStart(context);
	}

	public static synchronized void endSession(Context context) {
		if (analytics != null)
			analytics.onActivityStop(context);
	}

	/**
	 * Events go out with their name and values map; the remaining arguments are fixed.
	 */
	public static synchronized void onEvent(String name, Map values) {
		if (analytics != null)
			analytics.postEventWithParams(null, 2, 0, name, values, null);
	}
}
