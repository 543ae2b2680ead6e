/*
 * Timer task that cancels a pending back-press exit and records that the two-second exit window
 * has elapsed.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import java.util.TimerTask;

/**
 * 重置返回键状态
 *
 */
class BackPressResetTask extends TimerTask {
	final OnlineSearchWallPaperActivity activity;

	BackPressResetTask(OnlineSearchWallPaperActivity activity){
		this.activity = activity;
	}

	public void run() {
		activity.exitPending = false;
		activity.exitTimeoutPassed = true;
	}
}
