/*
 * Opens the daily traffic screen for Wi-Fi when the bound view is clicked. It builds and starts
 * the Intent with the shared NetTrafficMonitorView's context.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.activity.NetTrafficEveryDayActivity;

/**
 *	Wi-Fi网络流量的点击事件监听器
 *
 */
class EveryDayWifiClickListener implements View.OnClickListener {
	final NetTrafficMonitorView monitorView;

	/**
	 * 构造函数
	 * @param monitorView 流量监控视图
	 */
	EveryDayWifiClickListener(NetTrafficMonitorView monitorView) {
		this.monitorView = monitorView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent everydayIntent = new Intent(monitorView.context, NetTrafficEveryDayActivity.class);
		// netType 1 selects Wi-Fi; the mobile listener sends 0 to the same activity.
		everydayIntent.putExtra("netType", 1);
		monitorView.context.startActivity(everydayIntent);
	}
}
