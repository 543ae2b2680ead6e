package com.nd.hilauncherdev.menu;

import android.graphics.drawable.Drawable;

class TopMenuPagerTabItem {
	final TopMenuNewFlagPagerTab owner;
	String text;
	Drawable icon, selectedIcon, newFlag;
	/**
	 * Width of the text, where it is drawn (baseline), and the centre of the tab.
	 */
	float textWidth, textX, textY, centerX;
	/**
	 * Coordinates of the tab's drawn area.
	 */
	float startX, startY, endX, endY;
	
	TopMenuPagerTabItem(TopMenuNewFlagPagerTab owner) {
		this.owner = owner;
	}
}
