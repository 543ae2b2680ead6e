/*
 * Second button of the normal row: opens BackupDataActivity with extra "type" 0 and request code
 * 0, so its return reaches BackupAppMainActivity.onActivityResult, which reloads the list when no
 * task is registered.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.Intent;
import android.view.View;

class OpenBackupDataClickListener implements View.OnClickListener {
    final BackupAppMainActivity activity;

    OpenBackupDataClickListener(BackupAppMainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(activity, BackupDataActivity.class);
        intent.putExtra("type", 0);
        activity.startActivityForResult(intent, 0);
	}

}
