/*
 * Click handler that switches a schedule between on and off. It reports a statistics event,
 * schedules or cancels the alarm, stores the opposite of info.enabled for the rule's level and
 * broadcasts the time-switch change.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.RepeatSchedule;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.TimeSwitchScheduler;

class TimeSwitchToggleClickListener implements View.OnClickListener {
	
	final TimeSwitchListAdapter owner;
	
	private final RepeatSchedule info;
	
	TimeSwitchToggleClickListener(TimeSwitchListAdapter adapter, RepeatSchedule schedule) {
		this.owner = adapter;
		this.info = schedule;
	}

	public void onClick(View view) {
		
		// 统计点击
		StatisticsReporter.report(owner.context, 3040912);
		
		if(!info.enabled) {
			TimeSwitchScheduler.schedule(owner.context, info, true); // 启动定时任务
		} else {
			TimeSwitchScheduler.cancel(owner.context, info); // 取消定时任务
		}
		
		// The new state is the inverse of info.enabled as read after the alarm call. This listener
		// does not refresh the adapter itself.
		PatternManager.getInstance(owner.context).setTimeRuleOpen(!info.enabled, info.level); // 设置定时切换的开关状态
		
		PatternManager.getInstance(owner.context).sendBroadcastAction("com.mybattery.TIME_SWITCH_DATA_CHANGE");
	}

}
