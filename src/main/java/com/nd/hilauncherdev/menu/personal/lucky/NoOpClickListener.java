/*
 * Dialog button listener that does nothing; it serves as the cancel button of the confirmation
 * dialog built in DialogActionCallback.onConfirm.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener{
	final DialogActionCallback owner;

	NoOpClickListener(DialogActionCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {

	}
}
