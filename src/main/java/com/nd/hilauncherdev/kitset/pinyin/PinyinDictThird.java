/*
 * Lazily builds and caches readings for 4200 characters from U+6ECF; synchronized so the table is
 * built once.
 */
package com.nd.hilauncherdev.kitset.pinyin;

/**
 * 汉字拼音音读表，0x6ECF至0x7F37之前的字，格式同PinyinDictPrimary
 */
public class PinyinDictThird {

	private static String[] readings;

	public static synchronized String[] getReadings() {
		if (readings == null)
			readings = PinyinDictPrimary.build(0x6ECF, 0x7F37 - 0x6ECF);
		return readings;
	}
}
