/*
 * Dialog button listener that dismisses the clicked dialog whatever button was pressed, and keeps
 * a reference to the runnable that built it.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final InstallFailedDialogRunnable runnable;

	DismissDialogListener(InstallFailedDialogRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
