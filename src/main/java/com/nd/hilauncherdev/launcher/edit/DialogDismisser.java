package com.nd.hilauncherdev.launcher.edit;

import android.app.ProgressDialog;

/**
 * Posted to the UI thread to close the progress dialog; it does nothing when the dialog is null or
 * already closed.
 */
class DialogDismisser implements Runnable {

	final PurchaseRunnable task;
	private final ProgressDialog dialog;

	DialogDismisser(PurchaseRunnable runnable, ProgressDialog dialog) {
		this.task = runnable;
		this.dialog = dialog;
	}// end constructor

	public void run() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}// end if
	}// end run...

}// end class
