/*
 * Starts the top-five traffic load by handing a Top5LoadRunnable to BackgroundExecutor, so the
 * query runs off the calling thread.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.BackgroundExecutor;

/**
 * 加载流量使用前5名的任务
 */
class LoadTop5Runnable implements Runnable {
	final NetTrafficMonitorView monitorView;

	/**
	 * 构造函数
	 * @param monitorView 流量监控视图
	 */
	LoadTop5Runnable(NetTrafficMonitorView monitorView) {
		this.monitorView = monitorView;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// The worker reaches the monitor view through this object's monitorView field.
		BackgroundExecutor.execute(new Top5LoadRunnable(this));
	}
}
