/*
 * Reloads finished downloads into the activity, then posts message 0 to refreshHandler.
 */
package com.nd.hilauncherdev.myphone.myring;

class LoadRingsRunnable implements Runnable {
	final NdRingActivity activity;

	LoadRingsRunnable(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.loadFinishedRings();
		this.activity.refreshHandler.sendEmptyMessage(0);
	}
}
