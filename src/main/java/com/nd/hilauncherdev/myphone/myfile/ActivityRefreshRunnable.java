/*
 * Runnable that, when run on whatever thread posts it, asks the shared activity to load its music
 * data.
 */
package com.nd.hilauncherdev.myphone.myfile;

class ActivityRefreshRunnable implements Runnable {

	final MyFileMgsActivity activity;

	ActivityRefreshRunnable(final MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadMusicData();
	}
}
