/*
 * Fetches a page through the activity and sends fetchPage's int result to the handler as the
 * message code.
 */
package com.nd.hilauncherdev.myphone.myring.online;

class RingDetailRefreshTask implements Runnable {
	final RingDetailActivity activity;

	RingDetailRefreshTask(RingDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.handler.sendEmptyMessage(activity.fetchPage());
	}
	
}
