/*
 * Handles Back on the wait dialog: while that dialog is showing, Back finishes the activity,
 * dismisses the dialog and consumes the key; other keys return false, leaving them to the dialog.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener{
	final LuckyMainActivity activity;

	BackKeyListener(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && activity.waitDialog.isShowing()) {
			activity.finish();
			activity.waitDialog.dismiss();
			return true;
		}
		return false;
	}
}
