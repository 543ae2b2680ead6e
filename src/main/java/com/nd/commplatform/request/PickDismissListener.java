/*
 * Cancels the dialog when its button is tapped; the profile screen itself is left unchanged.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class PickDismissListener implements DialogInterface.OnClickListener {

	final UserProfileContent owner;

	PickDismissListener(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
