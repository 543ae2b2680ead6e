/*
 * Source kinds of a theme list, passed around as ordinal integers.
 */
package com.nd.hilauncherdev.myshop.theme.model;

public enum ThemeListType {

	NEW,

	SUBJECT,

	BEST,

	RANKING,

	THEMECATAGORY,

	AUTHORTHEME,

	COLLECTIONTHEME,

	SEARCH,

	MYTHEME,

	DEFAULT,

	DAILYRECOMMENT;

	/** 在 Intent 与参数表中传递的值 */
	public int getValue() {
		// Both getters return the ordinal, so new constants must go at the end to keep existing
		// values stable.
		return ordinal();
	}

	/** 下载统计的来源位置, 由 PlaceIdHelper 换成位置号 */
	public int getId() {
		return ordinal();
	}

	/** 不认识的值为 DEFAULT */
	public static ThemeListType fromValue(int value) {
		ThemeListType[] types = values();
		// For example, 2 gives BEST, while -1 or 11 give DEFAULT.
		return value >= 0 && value < types.length ? types[value] : DEFAULT;
	}
}
