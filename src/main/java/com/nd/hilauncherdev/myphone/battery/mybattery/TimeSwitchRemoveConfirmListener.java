/*
 * Runs when deleting a schedule is confirmed. It deletes the time rule stored under the schedule's
 * level, cancels the schedule's alarm, broadcasts the time-switch change and closes
 * TimeSwitchActivity, which it reaches as owner.owner.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.TimeSwitchScheduler;

class TimeSwitchRemoveConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final TimeSwitchRemoveClickListener owner;
	
	TimeSwitchRemoveConfirmListener(TimeSwitchRemoveClickListener listener) {
		this.owner = listener;
	}

	public void onClick(DialogInterface dialog, int which) {

		// 删除定时计划
		PatternManager.getInstance(owner.owner.context).deleteTimeRule(owner.owner.timeSwitch.level);
		
		// 取消闹钟
		TimeSwitchScheduler.cancel(owner.owner.context, owner.owner.timeSwitch);
		
		PatternManager.getInstance(owner.owner.context).sendBroadcastAction("com.mybattery.TIME_SWITCH_DATA_CHANGE");
		
		owner.owner.finish();
	}

}
