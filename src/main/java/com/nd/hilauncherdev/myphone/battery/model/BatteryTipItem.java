/*
 * A SlidingItem holding only the string resource id of its title, which stays 0 until setTitleRes
 * is called.
 */
package com.nd.hilauncherdev.myphone.battery.model;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

/**
 * One battery knowledge tip of the charge protection page, shown by its title.
 */
public class BatteryTipItem implements SlidingItem {

	private int titleRes;

	public int getTitleRes() {
		return titleRes;
	}

	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
	}
}
