/*
 * Posts a SubjectInvalidateRunnable to the detail activity's handler, so the list refresh runs
 * later as a separate message.
 */
package com.nd.hilauncherdev.appmarket;

class SubjectRefreshRunnable implements Runnable {
	final AppMarketSubjectDetailActivity activity;

	SubjectRefreshRunnable(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.handler.post(new SubjectInvalidateRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
