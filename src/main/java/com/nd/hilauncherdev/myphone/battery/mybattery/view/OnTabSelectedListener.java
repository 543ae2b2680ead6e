/*
 * Called with the index of the newly selected tab.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

/**
 * Told which tab of MyBatteryFrameView has been selected.
 */
public interface OnTabSelectedListener {

	void onTabSelected(int index);
}
