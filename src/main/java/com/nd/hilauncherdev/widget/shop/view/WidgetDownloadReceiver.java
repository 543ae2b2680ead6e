/*
 * Broadcast receiver tied to one download item view; every intent it receives is passed unchanged
 * to that view's updateDownloadState, which interprets it.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听网络下载广播的接收者，监听到网络下载事件后，更新列表状态
 */
class WidgetDownloadReceiver extends BroadcastReceiver {

	final WidgetShopDownloadItemView view;

	WidgetDownloadReceiver(WidgetShopDownloadItemView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.updateDownloadState(intent);
	}
}
