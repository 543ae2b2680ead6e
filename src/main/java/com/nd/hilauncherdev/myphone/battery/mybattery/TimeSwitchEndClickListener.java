/*
 * Click handler that calls the owning TimeSwitchActivity's pickTime with its descriptionText; the
 * activity does the rest.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

class TimeSwitchEndClickListener implements View.OnClickListener {
	
	final TimeSwitchActivity owner;
	
	TimeSwitchEndClickListener(TimeSwitchActivity activity) {
		this.owner = activity;
	}

	public void onClick(View view) {
		
		// 结束时间弹框
		owner.pickTime(owner.descriptionText);
	}

}
