/*
 * Runs on the view's handler with the results from DayDataLoadTask. It shows today's date, shows
 * today's and this month's traffic as a label plus a formatted amount, and redraws the daily bar
 * chart from the traffic map.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.chart.TrafficChartHelper;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficViewUtil;
import com.nd.hilauncherdev.myphone.nettraffic.db.DayTrafficSummary;

import java.util.HashMap;

class DayDataUpdateTask implements Runnable { //ui更新
	
	final DayDataLoadTask task;

	private final DayTrafficSummary summary;
	private final HashMap trafficMap;
	
	DayDataUpdateTask(DayDataLoadTask task, DayTrafficSummary summary, HashMap trafficMap) {
		this.task = task;
		this.summary = summary;
		this.trafficMap = trafficMap;
	}
	
	@Override
	public void run() {
		this.task.view.appNameDateView.setText(DateUtils2.formatNow("(yyyy-M-d)")); //日期
		String dayInfo = this.task.view.context.getString(R.string.net_traffic_detial_app_one_day);
		String mobileMonthInfo = this.task.view.context.getString(R.string.net_traffic_detial_app_one_month);
		// summary must be non-null here, because its fields are read directly.
		String formatDayTraffic = TrafficViewUtil.formatTraffic(summary.todayUsed);
		String formatMonthTraffic = TrafficViewUtil.formatTraffic(summary.monthUsed);
		//补齐流量字符串当中的空格
		int paddingLen = 8;
		int maxLen = 0;
		if(formatDayTraffic.length()>maxLen){
			maxLen = formatDayTraffic.length();
		}
		if(formatMonthTraffic.length()>maxLen){
			maxLen = formatMonthTraffic.length();
		}
		if(maxLen>=paddingLen){
			paddingLen = maxLen;
		}
		formatDayTraffic = NetTrafficEveryDayView.padLeft(formatDayTraffic, paddingLen);
		formatMonthTraffic = NetTrafficEveryDayView.padLeft(formatMonthTraffic, paddingLen);
		//补齐完毕
		this.task.view.appOneDateView.setText(dayInfo + formatDayTraffic); //本日流量
		this.task.view.appOneMonthView.setText(mobileMonthInfo + formatMonthTraffic); //本月流量
		TrafficChartHelper.drawBarChart(this.task.view.context, this.task.view.barChartLayout, trafficMap); // 显示流量图
	}
}
