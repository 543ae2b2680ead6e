/*
 * Empties the NetTrafficBytes table, zeroes the stored adjustment and the app traffic cache, then
 * reloads FlowConfig's static mobile and wifi figures for today and this month. Only the last two
 * steps touch the screen, and both go through the activity's handler, so run() can be called off
 * the main thread.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.AppTrafficCache;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;
import com.nd.hilauncherdev.myphone.nettraffic.db.NetTrafficBytesDbHelper;

/**
 * 清除流量数据: deletes the traffic log and the adjustment of the used traffic, then shows the
 * used traffic again and closes the progress dialog.
 */
class ClearFlowDataTask implements Runnable {

	final NetFlowSettingActivity activity;

	ClearFlowDataTask(NetFlowSettingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		NetTrafficBytesDbHelper helper = new NetTrafficBytesDbHelper(activity.context);
		try {
			// A null where clause and null args delete every row, for all dates, networks and
			// apps; the finally block closes the helper even if the delete throws.
			helper.getWritableDatabase().delete("NetTrafficBytes", null, null);
		} finally {
			helper.close();
		}
		// FlowConfig.query adds this adjustment to the month's mobile total, so leaving the old
		// value would show traffic over an empty log.
		TrafficPrefs.getInstance(activity.context).putFloat("used_traffic_adjust", 0);
		AppTrafficCache.reset();
		// The figures are reloaded only after the clearing, so they read the empty table; with the
		// adjustment at 0, mobile shows 0.
		FlowConfig.mobileFlow = FlowConfig.getInstance(activity.context).query(0, DateUtils2.currentDate(), DateUtils2.currentMonth());
		FlowConfig.wifiFlow = FlowConfig.getInstance(activity.context).query(1, DateUtils2.currentDate(), DateUtils2.currentMonth());
		activity.handler.sendEmptyMessage(1);
		// Posted after message 1 on the same handler, so the dismissal runs after that message;
		// the null check lets the task run without a dialog.
		activity.handler.post(new Runnable() {
			public void run() {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
			}
		});
	}
}
