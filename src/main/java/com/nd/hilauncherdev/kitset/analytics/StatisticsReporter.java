/*
 * Funnels every event call, whatever its name, into report, which hands the event number and label
 * to NdAnalytics. The first usable context is kept as an application-wide fallback, so later calls
 * may pass null. onStart and flush only perform that setup. Unlabelled variants send an empty
 * label.
 */
package com.nd.hilauncherdev.kitset.analytics;

import android.content.Context;

import com.nd.analytics.NdAnalytics;

/**
 * 功能使用统计：事件号和附加标签交给统计组件记录上报
 */
public class StatisticsReporter {

	/**
	 * Set once, from the first non-null context; the application context is preferred over the one
	 * passed in.
	 */
	private static Context appContext;

	private StatisticsReporter() {
	}

	public static synchronized void init(Context context) {
		// An existing value is never replaced; synchronized so two threads cannot both set it.
		if (appContext == null && context != null)
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static void onStart(Context context) {
		init(context);
	}

	public static void flush(Context context) {
		init(context);
	}

	/**
	 * 记录一次事件，label为空时记为空串
	 */
	public static void report(Context context, int eventId, String label) {
		Context ctx = context != null ? context : appContext;
		// With neither a passed nor a stored context, the event is dropped silently.
		if (ctx == null)
			return;
		init(ctx);
		// An exception from the analytics library is printed and swallowed, so it never reaches
		// the caller.
		try {
			NdAnalytics.onEvent(ctx, eventId, label == null ? "" : label);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void report(Context context, int eventId) {
		report(context, eventId, "");
	}

	public static void reportEvent(Context context, int eventId) {
		report(context, eventId, "");
	}

	public static void reportEvent(Context context, int eventId, String label) {
		report(context, eventId, label);
	}

	public static void submitEvent(Context context, int eventId) {
		report(context, eventId, "");
	}

	public static void submitEvent(Context context, int eventId, String label) {
		report(context, eventId, label);
	}

	public static void submitEventWithLabel(Context context, int eventId, String label) {
		report(context, eventId, label);
	}

	public static void onEvent(Context context, int eventId) {
		report(context, eventId, "");
	}

	public static void onEvent(Context context, int eventId, String label) {
		report(context, eventId, label);
	}

	public static void onEventWithLabel(Context context, int eventId, String label) {
		report(context, eventId, label);
	}

	public static void logEvent(Context context, int eventId) {
		report(context, eventId, "");
	}

	public static void reportWithLabel(Context context, int eventId, String label) {
		report(context, eventId, label);
	}

	public static void reportSimpleEvent(Context context, int eventId) {
		report(context, eventId, "");
	}

	public static void reportCount(Context context, int eventId) {
		report(context, eventId, "");
	}

	public static void reportStat(Context context, int eventId, String label) {
		report(context, eventId, label);
	}
}
