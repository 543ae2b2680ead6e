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

	DAILYRECOMMENT
}
