/*
 * Dialog button handler for the profile screen that only cancels its dialog; the stored owner is
 * never read.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class AddressCancelListener implements
		DialogInterface.OnClickListener {

	final UserProfileContent owner;

	AddressCancelListener(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
