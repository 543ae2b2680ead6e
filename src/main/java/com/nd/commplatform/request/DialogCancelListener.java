/*
 * Cancels the dialog it is attached to; the profile screen it keeps as owner is never used.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	final UserProfileContent owner;

	DialogCancelListener(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
