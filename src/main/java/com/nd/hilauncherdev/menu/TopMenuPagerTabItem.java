package com.nd.hilauncherdev.menu;

import android.graphics.drawable.Drawable;

class TopMenuPagerTabItem {
	final TopMenuNewFlagPagerTab owner;
	String label;
	Drawable icon, selectedIcon;
	/**
	 * Coordinates of the tab's drawn area.
	 */
	float startX, startY, endX, endY;
	
	TopMenuPagerTabItem(TopMenuNewFlagPagerTab owner) {
		this.owner = owner;
	}
}
