/*
 * Closes the list dialog on the button it is attached to; nothing on the profile screen is
 * changed.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class ListCancelListener implements DialogInterface.OnClickListener {

	final UserProfileContent owner;

	ListCancelListener(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
