package com.nd.commplatform.request;

import android.content.DialogInterface;

final class OptionPickListener implements DialogInterface.OnClickListener {

	final ProfileEditContent owner;
	final String[] options;

	OptionPickListener(ProfileEditContent owner,
			String[] options) {
		this.owner = owner;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.applyOption(options[which], "");
	}

}
