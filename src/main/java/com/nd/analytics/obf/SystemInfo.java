package com.nd.analytics.obf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device state the statistics look at: the network, and the count of the app's launches.
 */
final class SystemInfo {

	private static final String PREFS = "nd_analytics";

	private SystemInfo() {
	}

	private static NetworkInfo activeNetwork() {
		if (Config.context == null)
			return null;
		ConnectivityManager manager = (ConnectivityManager) Config.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	static boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	/** True on Wi-Fi, the network a restricted sender waits for. */
	static boolean isPreferredNetwork() {
		NetworkInfo info = activeNetwork();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static SharedPreferences prefs() {
		return Config.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	static int getCounter() {
		return Config.context == null ? 0 : prefs().getInt("launches", 0);
	}

	static int nextCounter() {
		if (Config.context == null)
			return 0;
		int counter = getCounter() + 1;
		prefs().edit().putInt("launches", counter).commit();
		return counter;
	}
}
