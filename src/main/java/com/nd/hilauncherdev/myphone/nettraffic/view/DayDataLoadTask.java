/*
 * Loads the day and month traffic summary and this month's per-day traffic for the view's network
 * type. It then posts DayDataUpdateTask to the view's handler, so the results reach the widgets on
 * that handler's thread.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.db.DayTrafficSummary;
import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;

import java.util.HashMap;

class DayDataLoadTask implements Runnable { // 数据加载线程
	
	final NetTrafficEveryDayView view;
	
	DayDataLoadTask(NetTrafficEveryDayView view) {
		this.view = view;
	}

	@Override
	public void run() {
		DayTrafficSummary summary = FlowConfig.getInstance(this.view.context).query(this.view.netType.intValue(), DateUtils2.currentDate(),
				DateUtils2.currentMonth());
		// The range runs from the first to the last day of the current month as yyyyMMdd, and
		// netType is passed in its string form.
		HashMap trafficMap = FlowConfig.getInstance(this.view.context).getDailyTraffic("" + this.view.netType, 
				DateUtils2.formatFirstDayOfMonth("yyyyMMdd"), DateUtils2.formatMonthEnd("yyyyMMdd"));
		this.view.handler.post(new DayDataUpdateTask(this, summary, trafficMap)); // 更新ui
	}
}
