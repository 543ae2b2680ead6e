/*
 * Stop button of the running-backup dialog: picks the "sysdata" task when one is registered, else
 * the "app" task, executes and unregisters it, shows a toast and then loads the backup list.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class StopBackupDialogListener implements DialogInterface.OnClickListener {
    final BackupAppMainActivity activity;

    StopBackupDialogListener(BackupAppMainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        String key;
		dialog.dismiss();
		if (activity.downloadManager.contains("sysdata")) {
            key = "sysdata";
        }else{
            key = "app";
        }

		// Expects the chosen key to be registered; initView shows this dialog only while "app" is.
		BackupTask task = (BackupTask) activity.downloadManager.get(key);
		task.execute();
		activity.downloadManager.remove(key);
		Toast.makeText(activity,
                activity.getString(R.string.myhone_backup_stop_backup_succ), Toast.LENGTH_SHORT)
				.show();
		activity.startBackup();

	}

}
