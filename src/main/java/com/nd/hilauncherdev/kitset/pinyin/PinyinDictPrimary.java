/*
 * Builds pinyin reading tables with pinyin4j. This class holds the first range and the shared
 * build method used by the other three tables. Each table is indexed by character minus its start.
 */
package com.nd.hilauncherdev.kitset.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 汉字拼音音读表，U+4E00起的4199个字：每字的读音不带声调，多音字以逗号分隔，ü写作u:，无读音为none
 */
public class PinyinDictPrimary {

	private static String[] readings;

	public static synchronized String[] getReadings() {
		// 0x5E67 - 0x4E00 is 4199, so entries cover U+4E00 to U+5E66; the next table starts at
		// U+5E67.
		if (readings == null)
			readings = build(0x4E00, 0x5E67 - 0x4E00);
		return readings;
	}

	/**
	 * 由拼音库生成从start起count个字的读音
	 */
	static String[] build(int start, int count) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
		String[] table = new String[count];
		for (int i = 0; i < count; i++) {
			String[] all = null;
			try {
				all = PinyinHelper.toHanyuPinyinStringArray((char) (start + i), format);
			} catch (Exception e) {
				all = null;
			}
			// Characters the library rejects or has no reading for become "none".
			if (all == null || all.length == 0) {
				table[i] = "none";
				continue;
			}
			// Without tones, readings that differ only in tone become equal. The LinkedHashSet
			// keeps one of each in the library's order, so ["zhong", "zhong"] becomes "zhong".
			Set<String> distinct = new LinkedHashSet<String>();
			for (String reading : all)
				distinct.add(reading);
			StringBuilder sb = new StringBuilder();
			for (String reading : distinct) {
				if (sb.length() > 0)
					sb.append(',');
				sb.append(reading);
			}
			table[i] = sb.toString();
		}
		return table;
	}
}
