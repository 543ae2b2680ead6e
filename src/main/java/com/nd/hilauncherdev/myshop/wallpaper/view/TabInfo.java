/*
 * Holds one tab's title and its laid-out position, size and text metrics for the owning
 * MyShopViewPagerTab.
 */
package com.nd.hilauncherdev.myshop.wallpaper.view;

/**
 * 代表标签的信息
 */
class TabInfo {

	final MyShopViewPagerTab tab;

	String title;

	/** 标签左顶点的位置 */
	float x;

	/** 标签顶顶点的位置 */
	float y;

	/** 标签的宽度 */
	float width;

	/** 标签的高度 */
	float height;

	/** 标签的文本最大宽度 */
	float textWidth;

	/** 标签的文本高度 */
	float textHeight;

	TabInfo(MyShopViewPagerTab tab) {
		this.tab = tab;
	}
}
