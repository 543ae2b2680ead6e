/*
 * Click handler that shows a confirmation dialog naming the activity's current schedule. Deleting
 * the schedule is left to TimeSwitchRemoveConfirmListener, which reaches the activity again
 * through this listener's owner field.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.view.View;

import com.nd.hilauncherdev.framework.ViewFactory;

class TimeSwitchRemoveClickListener implements View.OnClickListener {
	
	final TimeSwitchActivity owner;
	
	TimeSwitchRemoveClickListener(TimeSwitchActivity activity) {
		this.owner = activity;
	}

	public void onClick(View view) {
		
		// 删除计划弹框
		Dialog dialog = ViewFactory
			.createSimpleDialog(
					owner.context, 
					owner.context.getString(R.string.battery_tip_title),
					String.format(owner.context.getString(R.string.battery_schedule_delete_message), owner.timeSwitch.name),
					new TimeSwitchRemoveConfirmListener(this)
			);
		
		dialog.show();
	}

}
