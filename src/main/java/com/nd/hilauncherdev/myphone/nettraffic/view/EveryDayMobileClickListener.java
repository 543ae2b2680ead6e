/*
 * Opens the daily traffic screen for the mobile network when the bound view is clicked. It builds
 * and starts the Intent with the shared NetTrafficMonitorView's context.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.activity.NetTrafficEveryDayActivity;

/**
 *	移动网络流量的点击事件监听器
 *
 */
class EveryDayMobileClickListener implements View.OnClickListener {
	final NetTrafficMonitorView monitorView;

	/**
	 * 构造函数
	 * @param monitorView 流量监控视图
	 */
	EveryDayMobileClickListener(NetTrafficMonitorView monitorView) {
		this.monitorView = monitorView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent everydayIntent = new Intent(monitorView.context, NetTrafficEveryDayActivity.class);
		// netType 0 selects mobile data; the Wi-Fi listener sends 1 to the same activity.
		everydayIntent.putExtra("netType", 0);
		monitorView.context.startActivity(everydayIntent);
	}
}
