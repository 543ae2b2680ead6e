/*
 * Turns cleaner broadcasts into messages for MyCleanerActivity's handler. Each recognised action
 * maps to a message code (8, 10, 11, 12 or 13) that carries the intent's extra as obj. No work is
 * done in onReceive itself. An action outside these five sends nothing.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class CleanerBroadcastReceiver extends BroadcastReceiver {

	final MyCleanerActivity activity;

	CleanerBroadcastReceiver(MyCleanerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.nd.pandahome.cleaner")) {
			// This message is posted 3000 ms later. It is sent even when the extra is missing, in
			// which case obj stays null.
			long[] used = intent.getLongArrayExtra("used");
			Message m = new Message();
			m.what = 8;
			if (used != null) {
				m.obj = used;
			}
			this.activity.handler.sendMessageDelayed(m, 3000L);
		} else {
			Message m;
			long[] data;
			if (intent.getAction().equals("com.nd.hilauncherdev.myphone.mycleaner.BIGFILE_CLEAN")) {
				data = intent.getLongArrayExtra("big_file_data");
				// Each of the three file-data actions needs a long array of exactly two elements.
				// A missing extra or one of another length sends no message.
				if (data != null && data.length == 2) {
					m = new Message();
					m.what = 10;
					m.obj = data;
					this.activity.handler.sendMessage(m);
				}
			} else if (intent.getAction().equals("com.nd.hilauncherdev.myphone.mycleaner.APK_CLEAN")) {
				data = intent.getLongArrayExtra("apk_file_data");
				if (data != null && data.length == 2) {
					m = new Message();
					m.what = 11;
					m.obj = data;
					this.activity.handler.sendMessage(m);
				}
			} else if (intent.getAction().equals("com.nd.hilauncherdev.myphone.mycleaner.SDLEFT_CLEAN")) {
				data = intent.getLongArrayExtra("sd_left_data");
				if (data != null && data.length == 2) {
					m = new Message();
					m.what = 12;
					m.obj = data;
					this.activity.handler.sendMessage(m);
				}
			} else if (intent.getAction().equals("com.nd.hilauncherdev.myphone.mycleaner.BOOT_CLEAN")) {
				// The boot count defaults to 0 when the extra is absent and is boxed into an
				// Integer as obj, so this action always sends message 13.
				int bootData = intent.getIntExtra("boot_data", 0);
				m = new Message();
				m.what = 13;
				m.obj = bootData;
				this.activity.handler.sendMessage(m);
			}
		}

	}
}
