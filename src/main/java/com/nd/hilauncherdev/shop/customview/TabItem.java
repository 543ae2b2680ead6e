/*
 * Per-tab record holding its owner ViewPagerTab, its label and float drawing coordinates.
 */
package com.nd.hilauncherdev.shop.customview;

/**
 * ViewPagerTab 上一个标签的文字与位置; 位置在 onMeasure 中算出
 */
class TabItem {

	String label;

	float width;

	float textX;

	float centerX;

	float baselineY;

	final ViewPagerTab tab;

	TabItem(ViewPagerTab tab) {
		this.tab = tab;
	}
}
