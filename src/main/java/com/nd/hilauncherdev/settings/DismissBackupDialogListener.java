/*
 * Closes the backup view's stored dialog on click. It dismisses view.dialog, not the dialog passed
 * in, so those two must be the same dialog.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

class DismissBackupDialogListener implements DialogInterface.OnClickListener {

    final BackupResetSettingsView view;

	DismissBackupDialogListener(final BackupResetSettingsView backupresetv) {

		view = backupresetv;
	}

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        view.dialog.dismiss();
    }
}
