/*
 * Formats dates as text in three fixed patterns, using the default locale and time zone.
 */
package com.nd.hilauncherdev.kitset.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间的显示格式
 */
public final class DateFormatter {

	private DateFormatter() {
	}

	/**
	 * 年-月-日 时:分
	 */
	public static String format(Date date) {
		// A new formatter is made on each call because SimpleDateFormat is not safe to share
		// between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	public static String getCurrentTime() {
		return formatDateTime(new Date());
	}
}
