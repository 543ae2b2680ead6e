/*
 * Fills the detail view with the current date, today's and this month's formatted traffic, and a
 * chart of the month's traffic map, using the data a DataLoadRunnable queried.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.chart.TrafficChartHelper;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficViewUtil;
import com.nd.hilauncherdev.myphone.nettraffic.db.DayTrafficSummary;

import java.util.HashMap;

class UiUpdateRunnable implements Runnable {

	final DataLoadRunnable loader;
	private final DayTrafficSummary summary;
	private final HashMap chartData;

	/**
	 * Creates a new UiUpdateRunnable instance.
	 * 
	 * @param chartData
	 *            图表数据
	 */
	UiUpdateRunnable(DataLoadRunnable loader, DayTrafficSummary summary,
			HashMap chartData) {
		this.loader = loader;
		this.summary = summary;
		this.chartData = chartData;
	}

	@Override
	public void run() {
		int count;
		// Both traffic strings are padded to one width, num: at least 8, or the longer string's
		// length if that is 8 or more. For example, lengths 6 and 9 give num 9, while lengths 5
		// and 7 keep num 8.
		int num = 8;
		// 时间
		loader.view.appNameView.setText(DateUtils2.formatNow("(yyyy-M-d)"));

		String appNameDate = loader.view.context
				.getString(R.string.net_traffic_detial_app_one_day);
		String appOneDate = loader.view.context
				.getString(R.string.net_traffic_detial_app_one_month);

		String d1 = TrafficViewUtil.formatTraffic(summary.todayUsed);
		String d2 = TrafficViewUtil.formatTraffic(summary.monthUsed);

		count = d2.length();
		if (d1.length() > count) {
			count = d1.length();
		}

		if (count >= num) {
			num = count;
		}

		loader.view.appNameDateView.setText(appNameDate
				+ NetTrafficRankingGprsWifiDetailView.padLeft(d1, num));
		loader.view.appOneDateView.setText(appOneDate
				+ NetTrafficRankingGprsWifiDetailView.padLeft(d2, num));

		// The chart is drawn into the view's barChartLayout from the same map the loader queried.
		TrafficChartHelper.drawChart(loader.view.context,
				loader.view.barChartLayout, chartData);
	}
}
