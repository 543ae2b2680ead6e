/*
 * Finishes the activity for any dialog button it is attached to, whichever button was pressed.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener{
	final LuckyMainActivity activity;

	ExitDialogClickListener(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		activity.finish();
	}
}
