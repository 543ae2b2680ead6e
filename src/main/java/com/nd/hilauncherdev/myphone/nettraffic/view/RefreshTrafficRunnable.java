/*
 * Records the current traffic under today's date and the current network state through
 * TrafficDataManager. It then restarts the monitor view's refresh task on the view's handler.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.MobileDataUtil;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficDataManager;

/**
 *	刷新流量显示任务
 *
 */
class RefreshTrafficRunnable implements Runnable {
	final NetTrafficMonitorView monitorView;

	/**
	 * 构造函数
	 * @param monitorView 流量监控视图
	 */
	RefreshTrafficRunnable(NetTrafficMonitorView monitorView) {
		this.monitorView = monitorView;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// 刷新流量数据
		TrafficDataManager.getInstance(monitorView.context).recordTraffic(MobileDataUtil.getNetworkState(monitorView.context), DateUtils2.currentDate());

		// 异步刷新UI S←
		monitorView.handler.removeCallbacks(monitorView.refreshTask); // 停止当前的刷新

		// Calling removeCallbacks before post drops any delayed run, so only one refreshTask stays
		// pending and it runs as soon as the handler reaches it.
		monitorView.handler.post(monitorView.refreshTask); // 立刻开始刷新
		// 异步刷新UI E←
	}
}
