/*
 * Lazily builds and caches readings for 4200 characters from U+7F37; synchronized so the table is
 * built once.
 */
package com.nd.hilauncherdev.kitset.pinyin;

/**
 * 汉字拼音音读表，0x7F37至0x8F9F之前的字，格式同PinyinDictPrimary
 */
public class PinyinDictFourth {

	private static String[] readings;

	public static synchronized String[] getReadings() {
		if (readings == null)
			readings = PinyinDictPrimary.build(0x7F37, 0x8F9F - 0x7F37);
		return readings;
	}
}
