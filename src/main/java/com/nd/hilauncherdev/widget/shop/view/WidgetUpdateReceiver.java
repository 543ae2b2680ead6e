/*
 * Broadcast receiver tied to one update item view; every intent it receives is handed unchanged to
 * that view's handleDownloadState, which decides how to react.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听网络下载广播的接收者，监听到网络下载事件后，更新列表状态
 */
class WidgetUpdateReceiver extends BroadcastReceiver {

	final WidgetShopUpdateItemView view;

	WidgetUpdateReceiver(WidgetShopUpdateItemView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.handleDownloadState(intent);
	}
}
