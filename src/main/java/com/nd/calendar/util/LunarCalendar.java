/*
 * Builds display text for a Session. toCalendar turns its fields into a Calendar, and getSolarText
 * adds the weekday. getLunarText passes the same instant to ICU's ChineseCalendar and spells the
 * month and day with the tables below.
 */
package com.nd.calendar.util;

import android.icu.util.ChineseCalendar;

import com.weather.info.Session;

import java.util.Calendar;

/**
 * 今天的公历和农历文字，农历由ICU的ChineseCalendar推算
 */
public final class LunarCalendar {

	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };

	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };

	private static final String[] DIGITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	public static Session today() {
		return new Session(Calendar.getInstance());
	}

	private static Calendar toCalendar(Session day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Only the date and hour come from the session; the minutes and seconds are zero after
		// clear.
		calendar.set(day.year, day.month - 1, day.day, day.hour, 0);
		return calendar;
	}

	/**
	 * 如"2024年5月3日 星期五"
	 */
	public static String getSolarText(Session day) {
		Calendar calendar = toCalendar(day);
		return day.year + "年" + day.month + "月" + day.day + "日 " + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 如"农历四月廿五"，闰月前加"闰"
	 */
	public static String getLunarText(Session day) {
		ChineseCalendar lunar = new ChineseCalendar(toCalendar(day).getTime());
		// ICU's MONTH is 0-based, so it indexes MONTHS directly. A leap month repeats its number
		// with IS_LEAP_MONTH set.
		int month = lunar.get(ChineseCalendar.MONTH);
		int date = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
		String dayText;
		// Days 10 and 20 would otherwise come out as 十十 and 廿十 from the tables.
		if (date == 10)
			dayText = "初十";
		else if (date == 20)
			dayText = "二十";
		else if (date == 30)
			dayText = "三十";
		else
			dayText = DAY_TENS[date / 10] + DIGITS[date % 10];
		return "农历" + (leap ? "闰" : "") + MONTHS[month] + "月" + dayText;
	}
}
