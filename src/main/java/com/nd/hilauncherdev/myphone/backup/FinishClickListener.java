/*
 * Back button handler that just closes BackupAppMainActivity, with no check on running backups.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BackupAppMainActivity activity;

    FinishClickListener(BackupAppMainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
