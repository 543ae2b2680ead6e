/*
 * Public entry point to the statistics: one lazily built Analytics is shared by every caller, and
 * each event is handed to it.
 */
package com.nd.analytics;

import android.content.Context;

import com.nd.analytics.obf.Analytics;
import com.nd.analytics.obf.Config;

/**
 * What the app calls to count its events: the statistics engine starts with the first call.
 */
public final class NdAnalytics {

	private static Analytics analytics;

	private NdAnalytics() {
	}

	/**
	 * Synchronized, so concurrent first calls build only one engine; the context is stored before
	 * construction and is never replaced once set.
	 */
	static synchronized Analytics get(Context context) {
		if (analytics == null) {
			if (Config.context == null && context != null)
				Config.context = context.getApplicationContext();
			analytics = new Analytics();
		}
		return analytics;
	}

	public static void onEvent(Context context, int eventId, String label) {
		get(context).postEvent(context, 1, eventId, label);
	}
}
