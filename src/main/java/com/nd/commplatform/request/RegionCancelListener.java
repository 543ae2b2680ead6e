/*
 * Cancels the dialog on its button; the stored profile screen is never touched.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class RegionCancelListener implements DialogInterface.OnClickListener {

	final UserProfileContent owner;

	RegionCancelListener(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
