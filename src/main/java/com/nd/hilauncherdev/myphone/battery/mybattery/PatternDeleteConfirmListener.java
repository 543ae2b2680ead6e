/*
 * Runs when the user confirms deleting a pattern that time rules still use. It deletes the pattern
 * and all of its time rules, cancels the alarms of the schedules that were enabled, broadcasts
 * both the pattern-list and the time-switch changes, and closes the activity.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.RepeatSchedule;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.TimeSwitchScheduler;

import java.util.Iterator;
import java.util.List;

class PatternDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final PatternDeleteClickListener owner;
	
	/**
	 * Enabled schedules collected by PatternDeleteClickListener; only these get their alarms
	 * cancelled.
	 */
	private final List patterns;
	
	PatternDeleteConfirmListener(PatternDeleteClickListener listener, List list) {
		this.owner = listener;
		this.patterns = list;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 删除模式
		PatternManager.getInstance(owner.activity.context).deletePatternById(owner.activity.pattern.id);
		
		// 删除定时任务
		PatternManager.getInstance(owner.activity.context).deleteTimeRulesByPattern(owner.activity.pattern.id);
		
		// 取消闹钟
		Iterator iterator = patterns.iterator();
		while(iterator.hasNext()) {
			TimeSwitchScheduler.cancel(owner.activity.context, (RepeatSchedule)iterator.next());
		}
		
		// 发送广播更新模式列表
		PatternManager.getInstance(owner.activity.context).sendBroadcastAction("com.mybattery.SD_DATA_CHANGE");
		
		PatternManager.getInstance(owner.activity.context).sendBroadcastAction("com.mybattery.TIME_SWITCH_DATA_CHANGE");
		
		owner.activity.finish();
	}

}
