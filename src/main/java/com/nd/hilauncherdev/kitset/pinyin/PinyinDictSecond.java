/*
 * Lazily builds and caches readings for 4200 characters from U+5E67; synchronized so the table is
 * built once.
 */
package com.nd.hilauncherdev.kitset.pinyin;

/**
 * 汉字拼音音读表，0x5E67至0x6ECF之前的字，格式同PinyinDictPrimary
 */
public class PinyinDictSecond {

	private static String[] readings;

	public static synchronized String[] getReadings() {
		if (readings == null)
			readings = PinyinDictPrimary.build(0x5E67, 0x6ECF - 0x5E67);
		return readings;
	}
}
