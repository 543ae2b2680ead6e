package com.nd.hilauncherdev.plugin;

/**
 * 在后台线程处理主题管理请求：返回当前主题的id
 */
class ThemeReceiverThreadD extends Thread {
	final ThemeManageReceiver receiver;

	ThemeReceiverThreadD(ThemeManageReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.getCurrentTheme();
	}
}
