package com.nd.commplatform.request;

import android.content.DialogInterface;

final class PickDismissListener implements DialogInterface.OnClickListener {

	final ProfileEditContent owner;

	PickDismissListener(ProfileEditContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
