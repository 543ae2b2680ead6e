package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;

/**
 * Cleans memory in the background and stores the result in the message.
 */
class BatteryStatsRunnable implements Runnable {
	final RefreshAnimationListener animListener;
	private final Message message;

	BatteryStatsRunnable(RefreshAnimationListener animListener, Message message) {
		this.animListener = animListener;
		this.message = message;
	}

	
	@Override
	public void run() {
		SystemMemoryUtil memoryUtil = SystemMemoryUtil.getInstance(animListener.refreshListener.view.context);
		// Available memory is read before and after cleaning so the difference gives the amount
		// freed.
		int before = memoryUtil.getAvailableMemory();
		int gcNum = memoryUtil.cleanMemory(true);
		int after = memoryUtil.getAvailableMemory();
		
		StatisticsReporter.reportEvent(animListener.refreshListener.view.context, 3040901);
		
		// what 5 makes the handler show the cleanup toast; arg1 is the count from cleanMemory,
		// arg2 is after minus before.
		this.message.what = 5;
		this.message.arg1 = gcNum;
		this.message.arg2 = after - before;
		// The rotation repeats until it is cleared, so it is ended here, on the main thread, once the
		// message is filled; its end sends the message.
		animListener.refreshListener.view.updateHandler.post(new Runnable() {
			@Override
			public void run() {
				animListener.refreshListener.view.secondaryButtonIcon.clearAnimation();
			}
		});
	}
	
}
