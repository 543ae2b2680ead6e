/*
 * Passes a refresh click on to the monitor view's openSettingIfUnset, which does all the work.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

/**
 *	重新读取流量设置的点击事件监听器
 *
 */
class RefreshClickListener implements View.OnClickListener {
	final NetTrafficMonitorView monitorView;

	/**
	 * 构造函数
	 * @param monitorView 流量监控视图
	 */
	RefreshClickListener(NetTrafficMonitorView monitorView) {
		this.monitorView = monitorView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		monitorView.openSettingIfUnset();
	}
}
