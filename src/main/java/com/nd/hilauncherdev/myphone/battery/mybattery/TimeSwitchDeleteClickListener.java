/*
 * Click handler that calls the owning TimeSwitchActivity's pickRepeat with its endWeekdayText;
 * nothing else happens here.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

class TimeSwitchDeleteClickListener implements View.OnClickListener {
	
	final TimeSwitchActivity owner;
	
	TimeSwitchDeleteClickListener(TimeSwitchActivity activity) {
		this.owner = activity;
	}

	public void onClick(View view) {
		
		// 重复设置弹框
		owner.pickRepeat(owner.endWeekdayText);
	}

}
