/*
 * Close button for the notification screen: it finishes the activity.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class NotifyCloseListener implements View.OnClickListener {
	
	final MyCleanerNotifyActivity activity;

	NotifyCloseListener(MyCleanerNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
