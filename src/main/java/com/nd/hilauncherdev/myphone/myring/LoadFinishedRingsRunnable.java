/*
 * Task that loads finished rings into the activity, then posts message 0 so the refresh handler
 * rebuilds the local list.
 */
package com.nd.hilauncherdev.myphone.myring;

class LoadFinishedRingsRunnable implements Runnable {
	
	final NdRingActivity activity;

	LoadFinishedRingsRunnable(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadFinishedRings();
		activity.refreshHandler.sendEmptyMessage(0);
	}
}
