/*
 * Runs on the background executor. It queries today's traffic records, copies at most the first
 * five into the monitor view's topApps as RankedAppItems, then posts a Top5UiUpdateRunnable to the
 * view's handler to display them. topApps is shared state that the UI runnable reads after this
 * post.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import java.util.ArrayList;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.MobileDataUtil;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficDataManager;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

/**
 * 加载流量使用前5的任务的工作方法
 */
class Top5LoadRunnable implements Runnable {
	final LoadTop5Runnable parentTask;

	/**
	 * 构造函数
	 * @param parentTask 父任务
	 */
	Top5LoadRunnable(LoadTop5Runnable parentTask) {
		this.parentTask = parentTask;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		ArrayList<TrafficRecord> records =
			TrafficDataManager.getInstance(parentTask.monitorView.context).queryRecords(0, DateUtils2.currentDate(), DateUtils2.currentDate());

		// Clearing first means topApps holds only this query's results, even when fewer than five
		// come back.
		parentTask.monitorView.topApps.clear();

		for (int i = 0; i < records.size(); i++) {
			RankedAppItem rankedApp = new RankedAppItem();

			// Rank is copied from the record as stored and not recomputed here; the order of the
			// query results decides which five are kept.
			rankedApp.rank = records.get(i).rank;
			rankedApp.info = records.get(i);

			parentTask.monitorView.topApps.add(rankedApp);

			// Breaking after index 4 caps the list at five; with three records, all three are
			// added and the loop ends on its own.
			if (i >= 4) {
				break;
			}
		}

		parentTask.monitorView.handler.post(new Top5UiUpdateRunnable(this));

		// With no records and network state 0, refreshTask is scheduled again after
		// refreshInterval as a retry.
		if (parentTask.monitorView.topApps.size()<=0 && MobileDataUtil.getNetworkState(parentTask.monitorView.context)==0) {
            parentTask.monitorView.handler.postDelayed(parentTask.monitorView.refreshTask, parentTask.monitorView.refreshInterval); // setup retry timer
        }
	}
}
