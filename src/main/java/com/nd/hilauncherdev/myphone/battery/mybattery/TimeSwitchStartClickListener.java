package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * Opens the time picker bound to the activity's nameText field when clicked.
 */
class TimeSwitchStartClickListener implements View.OnClickListener {
	
	final TimeSwitchActivity owner;
	
	TimeSwitchStartClickListener(TimeSwitchActivity activity) {
		this.owner = activity;
	}

	public void onClick(View view) {
		
		// 开始时间弹框
		owner.pickTime(owner.nameText);
	}

}
