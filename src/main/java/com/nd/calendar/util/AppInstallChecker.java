/*
 * Static helpers shared by the calendar and weather code: package version checks, a one-second
 * guard against repeated screen starts, a one-day shift for almanac sessions, and date-time text.
 * The start guard keeps the last target and time in static fields under the class lock. Every
 * format and parse call builds a new SimpleDateFormat, so no formatter is shared between threads.
 */
package com.nd.calendar.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.weather.info.Session;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日历和天气共用的小工具：查已安装的应用及其版本，读写日期时间文本
 */
public final class AppInstallChecker {

	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Used only by canStartActivity: when the last start request came and for which target.
	 */
	private static long lastStartTime = 0;

	private static String lastStartTarget = null;

	/**
	 * 应用的版本号，未安装时为-1
	 */
	public static int getVersionCode(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return info.versionCode;
		} catch (Exception e) {
			// Any failure, including a package that is not installed, maps to -1.
			return -1;
		}
	}

	/**
	 * 应用已安装，且版本号不低于minVersion
	 */
	public static boolean isInstalled(Context context, String packageName, int minVersion) {
		// An uninstalled package gives -1, so it passes only when minVersion is -1 or lower. For
		// example, version 30 with minVersion 25 passes.
		return getVersionCode(context, packageName) >= minVersion;
	}

	/**
	 * 同一界面在一秒内又被要求打开时为true，这次就不再打开
	 */
	public static synchronized boolean canStartActivity(Context context, Intent intent) {
		long now = SystemClock.elapsedRealtime();
		// The target is the flattened component name, else the action. With neither, the target is
		// null and never counts as repeated.
		String target = intent.getComponent() != null ? intent.getComponent().flattenToString() : intent.getAction();
		boolean repeated = target != null && target.equals(lastStartTarget) && now - lastStartTime < 1000;
		// Every call becomes the new reference. Calls 500 ms apart therefore keep reporting
		// repeats.
		lastStartTarget = target;
		lastStartTime = now;
		return repeated;
	}

	/**
	 * 黄历以23点为新一天的开始：把日期移到下一天
	 */
	public static Session fixSession(Session session) {
		Calendar calendar = Calendar.getInstance();
		// clear drops the current time of day. Session months are 1-based and Calendar months are
		// 0-based.
		calendar.clear();
		calendar.set(session.year, session.month - 1, session.day);
		// add rolls over months and years: 2023-12-31 becomes 2024-01-01. The given session is
		// changed in place.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		session.year = calendar.get(Calendar.YEAR);
		session.month = calendar.get(Calendar.MONTH) + 1;
		session.day = calendar.get(Calendar.DAY_OF_MONTH);
		return session;
	}

	public static String currentTime() {
		return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
	}

	/**
	 * 解析currentTime写下的时间，空或格式不对时为null
	 */
	public static Date parseTime(String text) {
		if (text == null || text.length() == 0)
			return null;
		try {
			return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(text);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 服务器日期，"yyyy-MM-dd HH:mm:ss"或只有日期"yyyy-MM-dd"
	 */
	public static Date parseDate(String text) throws java.text.ParseException {
		// Ten characters or fewer after trimming are read as a date only, such as 2024-05-03.
		// Longer text must match the full pattern or a ParseException is thrown.
		if (text.trim().length() <= 10)
			return parseDate(text.trim(), "yyyy-MM-dd");
		return parseDate(text.trim(), TIME_FORMAT);
	}

	public static Date parseDate(String text, String format) throws java.text.ParseException {
		return new SimpleDateFormat(format, Locale.US).parse(text);
	}

	/**
	 * 去掉时分秒，只留日期
	 */
	public static Date normalize(Date date) {
		// Uses the default time zone, so the result is local midnight of that date.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
