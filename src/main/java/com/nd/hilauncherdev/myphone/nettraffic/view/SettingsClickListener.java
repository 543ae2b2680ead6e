/*
 * Picks what a settings click does according to whether a total traffic amount has been set.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.activity.NetFlowSettingActivity;

/**
 *	按设置显示
 *
 */
class SettingsClickListener implements View.OnClickListener {
	final NetTrafficMonitorView monitorView;

	/**
	 * 构造函数
	 * @param monitorView 流量监控视图
	 */
	SettingsClickListener(NetTrafficMonitorView monitorView) {
		this.monitorView = monitorView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// A negative totalTraffic means no total is set, so the setting is read again. Zero or
		// more opens the adjust-used dialog, passing the monitor view.
		if (monitorView.totalTraffic<0) {
			// 尚未设置总流量，重新读取设置
			monitorView.openSettingIfUnset();
		}
		else {
			NetFlowSettingActivity.showAdjustUsedDialog(monitorView.context, monitorView);
		}
	}
}
