/*
 * Redraws the scaled workspace; since it calls invalidate, it must run on the UI thread.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

class InvalidateRunnable implements Runnable {
	final MoveDeskItemPreActivity activity;
	
	InvalidateRunnable(MoveDeskItemPreActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		activity.scaleWorkspace.invalidate();
	}
}
