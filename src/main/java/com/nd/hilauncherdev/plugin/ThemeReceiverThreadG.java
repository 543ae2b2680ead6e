package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.content.Intent;

/**
 * 在后台线程处理主题管理请求：getThemeFromPath
 */
class ThemeReceiverThreadG extends Thread {
	final ThemeManageReceiver receiver;
	private final Context context;
	private final Intent intent;

	ThemeReceiverThreadG(ThemeManageReceiver receiver, Context context, Intent intent) {
		this.receiver = receiver;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run() {
		receiver.getThemeFromPath(context, intent);
	}
}
