/*
 * Click listener bound to one tab index; each click calls selectTab on the frame view with that
 * stored index.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.view.View;

class FrameClickListener implements View.OnClickListener {

	private final int index;
	final MyBatteryFrameView frameView;

	FrameClickListener(MyBatteryFrameView batteryFrameView, int i) {
		this.frameView = batteryFrameView;
		index = i;
	}

	public void onClick(View view) {
		frameView.selectTab(index);
	}
}
