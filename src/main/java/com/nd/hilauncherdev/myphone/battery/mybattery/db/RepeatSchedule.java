/*
 * Holds one repeat-schedule entry and converts between its seven-character 0/1 day pattern and the
 * localized text shown for it. patternToText maps three fixed patterns to named strings and
 * otherwise joins day names from the mybattery_array_repeat string array. textToPattern reverses
 * this by matching the same names. Both methods rely on the array order and length matching the
 * pattern positions.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.db;

import com.nd.android.pandahome.hd.R;

import android.content.Context;

import java.io.Serializable;

/**
 * 计划表
 */
public class RepeatSchedule implements Serializable {
	/**
	 * 编号
	 */
	public int index;
	/**
	 * 显示出来的文字
	 */
	public String text;
	/**
	 * 这个计划表的名称
	 */
	public String name;
	/**
	 * 计划重复模式，由7个数字（0或1）组成，例如“0111110”
	 */
	public String pattern;

	/**
	 * 开始时间
	 */
	public String startTime;

	/**
	 * 持续时间
	 */
	public int count;

	/**
	 * 计划的级别
	 */
	public int level;

	/**
	 * 一个标志表示计划是激活模式还是未激活模式
	 */
	public boolean enabled;

	public String date;

	/**
	 * 根据重复参数得到描述文字
	 */
	public static String patternToText(final Context context, final String pattern) {
		// A null pattern gives the empty string.
		String result = "";
		if (pattern != null) {
			if (pattern.trim().equals("1111111")) {
				result = context.getString(R.string.mybattery_all);
			} else if (pattern.trim().equals("0111110")) {
				result = context.getString(R.string.mybattery_work);
			} else if (pattern.trim().equals("0000000")) {
				result = context.getString(R.string.mybattery_none);
			} else {
				final char[] array = pattern.toCharArray();
				final String[] repeatList = context.getResources().getStringArray(R.array.mybattery_array_repeat);
				// If the pattern length differs from the array length, nothing is appended and the
				// empty string is returned.
				if (array.length == repeatList.length) {
					for (int i = 0; i < array.length; i++) {
						if ((array[i] == '1') || (array[i] == 1)) {
							result += ("、" + repeatList[i]);
						}
					}
					// Each selected day adds a leading separator, so substring(1) drops the first
					// one. For example, "1000001" with seven names gives name0 + "、" + name6.
					return result.substring(1);
				}
			}

		}
		return result;
	}

	/**
	 * 根据重复描述文字得到对应的存储参数，例如工作日返回“0111110”
	 */
	public static String textToPattern(final Context context, final String text) {
		String result = "";
		if (text != null) {
			// The all-days and workday texts must match exactly, while the no-day text is compared
			// after trimming both sides.
			if (context.getString(R.string.mybattery_all).equals(text)) {
				result = "1111111";
			} else if (context.getString(R.string.mybattery_work).equals(text)) {
				result = "0111110";
			} else if (context.getString(R.string.mybattery_none).trim().equals(text.trim())) {
				result = "0000000";
			} else {
				final String[] repeatList = context.getResources().getStringArray(R.array.mybattery_array_repeat);
				for (int i = 0; i < repeatList.length; i++) {
					// Each day whose name appears anywhere in the text becomes '1' at that
					// position. For example, text containing only names 0 and 6 gives "1000001".
					// Null text returns "".
					if (text.indexOf(repeatList[i]) > -1) {
						result += ("1");
					} else {
						result += ("0");
					}
				}

			}

		}
		return result;
	}

	/**
	 * 显示在界面上的字符串
	 */
	public String getDisplayText(final Context context) {
		// Uses this entry's pattern field, so a null pattern displays as "".
		return patternToText(context, pattern);
	}
}
