/*
 * Back button for the app-lock screen: it finishes the activity and sets no result itself, unlike
 * LockSaveListener.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class LockBackListener implements View.OnClickListener {
	
	final MyCleanerLockActivity activity;

	LockBackListener(MyCleanerLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
