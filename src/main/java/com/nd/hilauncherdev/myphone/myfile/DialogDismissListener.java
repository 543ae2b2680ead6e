/*
 * Click listener for a dialog button that only dismisses the dialog; it ignores which button was
 * pressed.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

	final MyFileMgsActivity activity;

	DialogDismissListener(final MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
