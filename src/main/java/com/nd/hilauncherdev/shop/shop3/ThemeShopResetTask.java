/*
 * When the timer fires, marks the main activity's timer as no longer running and as expired.
 */
package com.nd.hilauncherdev.shop.shop3;

import java.util.TimerTask;

class ThemeShopResetTask extends TimerTask {
	
	final ThemeShopV2MainActivity activity;

	ThemeShopResetTask(ThemeShopV2MainActivity controller) {
		activity = controller;
	}

	public void run() {
		activity.timerRunning = false;
		activity.timerExpired = true;
	}
}
