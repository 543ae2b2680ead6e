/*
 * Keeps once-only reporting flags and a stored assistant download address in the private
 * "statistics" preferences file. Each isXReported call both answers and sets its own flag, so the
 * first call for a key returns false and every later call returns true.
 */
package com.nd.hilauncherdev.kitset.statistics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 只上报一次的统计项的记录，以及手机助手的下载地址设置
 */
public final class StatisticsSettings {

	private static final String PREFS = "statistics";

	private StatisticsSettings() {
	}

	/**
	 * 返回是否已上报过，并记为已上报
	 */
	private static synchronized boolean testAndMark(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		boolean reported = sp.getBoolean(key, false);
		// commit writes synchronously while the class lock is held, so a second caller always
		// reads true after the first one returns.
		if (!reported)
			sp.edit().putBoolean(key, true).commit();
		return reported;
	}

	public static boolean isFirstTypeReported(Context context) {
		return testAndMark(context, "one_key_type_1");
	}

	public static boolean isSecondTypeReported(Context context) {
		return testAndMark(context, "one_key_type_2");
	}

	/**
	 * 设定的手机助手下载地址，未设定时为null
	 */
	public static String getAssistantUrl(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("assistant_url", null);
	}
}
