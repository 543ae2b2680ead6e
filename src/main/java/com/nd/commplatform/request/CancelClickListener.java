/*
 * Dialog button listener held against a user center view; its onClick is empty, so the button does
 * nothing of its own.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final UserCenterView owner;

	CancelClickListener(UserCenterView userCenterView) {
		this.owner = userCenterView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
