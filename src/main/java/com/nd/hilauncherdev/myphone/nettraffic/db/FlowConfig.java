/*
 * All callers share the two static summaries. TrafficDataManager.recordTraffic calls update after
 * each recording, while ClearFlowDataTask and setUsedTraffic replace the summaries directly. query
 * sums the log through TrafficDataManager and, for mobile only, adds the stored adjustment when it
 * was set in the same month, so a new month starts from the raw log. The singleton keeps only the
 * application context.
 */
package com.nd.hilauncherdev.myphone.nettraffic.db;

import android.content.Context;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.MobileDataUtil;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;

import java.util.HashMap;

/**
 * The whole phone's traffic, in KB: today's and this month's mobile (mobileFlow) and wifi
 * (wifiFlow) figures, which the screens, the floating window and the notices show. This month's
 * mobile traffic can be set to what the operator reports ("used_traffic_adjust" keeps the
 * difference to the log).
 */
public class FlowConfig {

	public static DayTrafficSummary mobileFlow = new DayTrafficSummary();

	public static DayTrafficSummary wifiFlow = new DayTrafficSummary();

	/** 上次记录时的wifi流量计数，-1为未知 */
	public static float wifiBaseline = -1;

	private static FlowConfig instance;

	private Context context;

	private FlowConfig(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so that two threads calling it first at the same time still create a single
	 * instance.
	 */
	public static synchronized FlowConfig getInstance(Context context) {
		if (instance == null) {
			instance = new FlowConfig(context);
		}
		return instance;
	}

	/**
	 * The traffic of the network net (0 mobile, 1 wifi) on the day and in the month (yyyyMM).
	 */
	public DayTrafficSummary query(int net, String date, String month) {
		TrafficDataManager manager = TrafficDataManager.getInstance(context);
		DayTrafficSummary summary = new DayTrafficSummary();
		summary.lastDate = date;
		summary.todayUsed = manager.sumTraffic(net, 0, date, date);
		// The range runs from day 01 to day 31, and in yyyyMMdd order that holds every day of any
		// month.
		summary.monthUsed = manager.sumTraffic(net, 0, month + "01", month + "31");
		if (net == 0) {
			// For example, a logged 800 with an adjustment of -300 gives 500; a total that would
			// go negative is held at 0.
			summary.monthUsed = Math.max(0, summary.monthUsed + adjustment(month));
		}
		return summary;
	}

	/**
	 * Records the traffic up to now on the network in use.
	 */
	public void refresh(String date) {
		TrafficDataManager.getInstance(context).recordTraffic(MobileDataUtil.getNetworkState(context), date);
	}

	/**
	 * Reads today's figures again, unless they belong to another day, which the caller reads
	 * anew.
	 */
	void update(String date) {
		// A null lastDate means the summary was never loaded, so it is filled; substring(0, 6)
		// takes yyyyMM from yyyyMMdd.
		if (mobileFlow.lastDate == null || mobileFlow.lastDate.equals(date)) {
			mobileFlow = query(0, date, date.substring(0, 6));
		}
		if (wifiFlow.lastDate == null || wifiFlow.lastDate.equals(date)) {
			wifiFlow = query(1, date, date.substring(0, 6));
		}
	}

	/**
	 * The network's traffic ("0" mobile, "1" wifi) of each day from begin to end, by date.
	 */
	public HashMap getDailyTraffic(String net, String begin, String end) {
		return TrafficDataManager.getInstance(context).dailyTraffic(TrafficDataManager.parseNet(net), 0, begin, end);
	}

	/**
	 * Sets this month's mobile traffic to used (KB), as the operator counts it.
	 */
	public void setUsedTraffic(float used) {
		String month = DateUtils2.currentMonth();
		// logged is the raw log without any adjustment, so used - logged is the whole correction;
		// for example, an operator figure of 1200 and a log of 1000 store 200, and query then
		// shows 1200.
		float logged = TrafficDataManager.getInstance(context).sumTraffic(0, 0, month + "01", month + "31");
		TrafficPrefs prefs = TrafficPrefs.getInstance(context);
		// The month is stored with the adjustment so that adjustment() drops it once the month
		// changes.
		prefs.putString("used_traffic_month", month);
		prefs.putFloat("used_traffic_adjust", used - logged);
		// Reloaded at once so the new figure shows without waiting for the next recording.
		mobileFlow = query(0, DateUtils2.currentDate(), month);
	}

	private float adjustment(String month) {
		TrafficPrefs prefs = TrafficPrefs.getInstance(context);
		// An adjustment from another month, or none stored at all, counts as 0.
		return month.equals(prefs.getString("used_traffic_month", "")) ? prefs.getFloat("used_traffic_adjust", 0) : 0;
	}
}
