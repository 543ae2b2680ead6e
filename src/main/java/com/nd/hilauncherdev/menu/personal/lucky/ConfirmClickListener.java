/*
 * Positive button of the settlement confirmation dialog: it asks the activity to request the award
 * for the entered number, then dismisses the prize dialog passed to the constructor rather than
 * the confirmation dialog that was clicked.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;
import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener{
	final DialogActionCallback owner;
	private final String number;
	private final Dialog dialog;

	ConfirmClickListener(DialogActionCallback owner, String number, Dialog dialog) {
		this.owner = owner;
		this.number = number;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		owner.activity.requestAward(number);
		dialog.dismiss();
	}
}
