/*
 * Click handler that passes the click to the owning TimeSwitchActivity's save method and does
 * nothing else.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

class TimeSwitchCancelClickListener implements View.OnClickListener {
	
	final TimeSwitchActivity owner;
	
	TimeSwitchCancelClickListener(TimeSwitchActivity activity) {
		this.owner = activity;
	}

	public void onClick(View view) {
		
		// 保存计划
		owner.save();
	}

}
