/*
 * Handler that, on message 273, copies the owner's current pageOffsetX into the load progress bar;
 * other messages are ignored.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for updating the page progress bar.
 * 
 */
class ProgressHandler extends Handler {

	final SearchWebTab owner;

	ProgressHandler(SearchWebTab tab) {
		this.owner = tab;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 273) {
			owner.loadProgress.setProgress(owner.pageOffsetX);
		}
	}
}
