/*
 * Close button for the app-lock screen: it finishes the activity without saving.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class LockCloseListener implements View.OnClickListener {
	
	final MyCleanerLockActivity activity;

	LockCloseListener(MyCleanerLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
