/*
 * Reacts to traffic broadcasts on behalf of the monitor view. Auto-task finish and begin refresh
 * the traffic info with codes 4 and 3, while clear-all and top-five reload requests post
 * refreshTask to the handler.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.nettraffic.activity.NetFlowSettingActivity;

/**
 *	流量监控事件
 *
 */
class TrafficActionReceiver extends BroadcastReceiver {
	final NetTrafficMonitorView monitorView;

	TrafficActionReceiver(NetTrafficMonitorView monitorView) {
		this.monitorView = monitorView;
	}

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// 自动任务结束
		if (intent.getAction().equals("com.nettra.auto.FINISH")) {
			monitorView.refreshTrafficInfo(4);
		}

		// 自动任务开始
		if (intent.getAction().equals("com.nettra.auto.BEGIN")) {
			monitorView.refreshTrafficInfo(3);
		}

		// 清空流量
		if (intent.getAction().endsWith(NetFlowSettingActivity.clearAllFlowAction)) {
			// The last two checks use endsWith, so any action ending in those strings matches; all
			// four ifs are tested separately, not as else-if.
			monitorView.handler.post(monitorView.refreshTask);
		}

		// 重新加载TOP5应用流量信息
		if (intent.getAction().endsWith("nd.pandahome.request.nettraffic.top5.reload")) {
			monitorView.handler.post(monitorView.refreshTask);
		}
	}
}
