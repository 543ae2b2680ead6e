/*
 * Finishes the stored lock screen settings activity on any click; the clicked view is not used.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * Closes the lock screen settings screen.
 */
class LockScreenCloseListener implements View.OnClickListener {
	final LockScreenSettingActivity activity;

	LockScreenCloseListener(LockScreenSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
