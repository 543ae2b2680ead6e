/*
 * Dispatches RunningAppTopMenu messages by their what code. Codes 1 and 2 refresh the toggle
 * adapter, 16 refreshes the running items, and 17 syncs the seek bars before refreshing the
 * running items. Any other code is ignored.
 */
package com.nd.hilauncherdev.menu;

import android.os.Handler;
import android.os.Message;

/**
 * Handles message send by various <code>Thread</code>s and remote services.
 */
class MenuMessageHandler extends Handler {
	final RunningAppTopMenu controller;
	
	MenuMessageHandler(RunningAppTopMenu controller) {
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 2:
			controller.refreshAdapter();
			break;
		// 16 is the code that MenuLoadRunnable sends after the app lists load.
		case 16:
			controller.refreshRunningItems();
			break;
		case 17:
			controller.syncSeekBars();
			controller.refreshRunningItems();
			break;
		}
	}
}
