/*
 * Loads the running and launchable app data for RunningAppTopMenu and then signals its handler; if
 * loading fails, it shows an error toast instead.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;
import android.widget.Toast;

class MenuLoadRunnable implements Runnable {
	final RunningAppTopMenu controller;
	
	MenuLoadRunnable(RunningAppTopMenu controller) {
		this.controller = controller;
	}
	
	public void run() {
		// The running processes are read first because launchableAppsOf takes them as input.
		controller.processInfos = RunningAppTopMenu.runningAppsOf(controller, controller.launcher);
		controller.launchInfos = RunningAppTopMenu.launchableAppsOf(controller, controller.launcher, controller.processInfos);
		// A null launchable list ends the run after the toast, so message 16 is sent only on
		// success; after a 100 ms delay, MenuMessageHandler then calls refreshRunningItems.
		if (controller.launchInfos == null) {
			Toast
					.makeText(controller.launcher, controller.resources.getString(R.string.frame_listview_data_init_error),
							Toast.LENGTH_SHORT).show();
			return;
		}
		// 将激活的程序列表消息发送给主线程
		controller.handler.sendEmptyMessageDelayed(16, 100);
	}
}
