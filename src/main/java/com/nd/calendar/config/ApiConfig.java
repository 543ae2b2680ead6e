/*
 * Holds process-wide settings in static fields: a fixed app id, an API key that can be replaced at
 * startup, and a public flag marking that replacement done.
 */
package com.nd.calendar.config;

public final class ApiConfig {
	public static final int getAppId() { return appId; }
	private static int appId = 8056;
	private static String apiKey = "YOUR_FLURRY_API_KEY";
	public static boolean initialized = false;
	public static void setApiKey(String key) {
		apiKey = key;
	}
	public static final String getApiKey() { return apiKey; }
}
