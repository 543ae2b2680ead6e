package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.content.Intent;

/**
 * 在后台线程处理主题管理请求：安装apt主题包并记录结果
 */
class ReceiverDispatchThread extends Thread {
	final ThemeManageReceiver receiver;
	private final Context context;
	private final Intent intent;

	ReceiverDispatchThread(ThemeManageReceiver receiver, Context context, Intent intent) {
		this.receiver = receiver;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run() {
		receiver.addAptTheme(context, intent);
	}
}
