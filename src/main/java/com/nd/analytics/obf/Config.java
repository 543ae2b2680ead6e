/*
 * Shared, mutable settings that the senders and the record file read statically; nothing here
 * checks them.
 */
package com.nd.analytics.obf;

import android.content.Context;

/**
 * The settings of the statistics: the app's context, id and key, this device's id, where the
 * records go, and whether a check is sent at most once a day.
 */
public final class Config {

	/**
	 * While this is null, ScreenInfo has no file, so nothing can be kept.
	 */
	public static Context context;

	static int appId;

	public static String appKey = "";

	static String deviceId;

	static String serverUrl = "http://stats.example/Ana.ashx";

	static boolean oncePerDay = true;

	public static boolean debug;

	private Config() {
	}
}
