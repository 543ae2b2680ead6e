package com.nd.hilauncherdev.myphone.battery.model;

/**
 * One battery knowledge tip of the charge protection page, shown by its title.
 */
public class BatteryTipItem {

	private int titleRes;

	public int getTitleRes() {
		return titleRes;
	}

	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
	}
}
