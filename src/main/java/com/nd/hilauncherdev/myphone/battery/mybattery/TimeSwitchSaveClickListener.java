package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * Opens the weekday multi-select dialog; it does not save anything itself.
 */
class TimeSwitchSaveClickListener implements View.OnClickListener {
	
	final TimeSwitchActivity owner;
	
	TimeSwitchSaveClickListener(TimeSwitchActivity activity) {
		this.owner = activity;
	}

	public void onClick(View view) {
		
		// 选择重复时间弹框
		owner.pickWeekdays();
	}

}
