/*
 * Click handler that finishes the backup/reset settings activity it was built with.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class BackupResetFinishListener implements View.OnClickListener {

	final BackupResetSettingsActivity activity;
	
	BackupResetFinishListener(BackupResetSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
