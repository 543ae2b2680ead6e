package com.nd.commplatform.request;

import android.content.DialogInterface;

final class PickCancelListener implements DialogInterface.OnClickListener {

	final ProfileEditContent owner;

	PickCancelListener(ProfileEditContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
