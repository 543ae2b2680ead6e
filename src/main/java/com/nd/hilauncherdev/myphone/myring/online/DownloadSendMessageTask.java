/*
 * Reloads the activity's download list and then sends the given message code to its handler; it
 * returns without doing anything while the activity has no adapter.
 */
package com.nd.hilauncherdev.myphone.myring.online;

class DownloadSendMessageTask implements Runnable {
	final DownloadActivity activity;
	private final int messageWhat;
	
	DownloadSendMessageTask(DownloadActivity downloadActivity, int messageWhat) {
		this.activity = downloadActivity;
		this.messageWhat = messageWhat;
	}
	
	public void run() {
		if (activity.adapter == null)
			return;
		activity.loadDownloadList();
		activity.messageHandler.sendEmptyMessage(messageWhat);
	}
}
