/*
 * Three-way comparisons for sorting. Text is compared by lowercase pinyin with null first, and
 * equal pinyin falls back to plain string order so different names never compare equal.
 */
package com.nd.hilauncherdev.kitset.util;

import com.nd.hilauncherdev.kitset.PinyinUtils;

/**
 * 排序用的比较：文字按拼音比较，使中文名称按读音排列
 */
public final class CompareUtil {

	private CompareUtil() {
	}

	public static int compareText(String a, String b) {
		if (a == null)
			return b == null ? 0 : -1;
		if (b == null)
			return 1;
		int result = PinyinUtils.toPinyin(a).toLowerCase().compareTo(PinyinUtils.toPinyin(b).toLowerCase());
		return result != 0 ? result : a.compareTo(b);
	}

	/**
	 * Compared rather than subtracted, since a - b overflows for values far apart.
	 */
	public static int compareInt(int a, int b) {
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	public static int compareLong(long a, long b) {
		return a < b ? -1 : (a == b ? 0 : 1);
	}
}
