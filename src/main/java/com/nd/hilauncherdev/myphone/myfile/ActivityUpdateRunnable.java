/*
 * Runnable that, when run on whatever thread posts it, asks the shared activity to load its video
 * data.
 */
package com.nd.hilauncherdev.myphone.myfile;

class ActivityUpdateRunnable implements Runnable {

	final MyFileMgsActivity activity;

	ActivityUpdateRunnable(final MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadVideoData();
	}
}
