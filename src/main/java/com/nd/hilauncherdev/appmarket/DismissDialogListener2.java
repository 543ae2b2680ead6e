/*
 * Dialog button handler that only dismisses the dialog; this handler does not use the stored
 * activity.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final AppMarketSubjectDetailActivity activity;

	DismissDialogListener2(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
