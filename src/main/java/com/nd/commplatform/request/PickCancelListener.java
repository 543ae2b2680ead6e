/*
 * Button handler that only cancels its dialog; the owner reference is kept but not read.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class PickCancelListener implements DialogInterface.OnClickListener {

	final UserProfileContent owner;

	PickCancelListener(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
