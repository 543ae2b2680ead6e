/*
 * Closes the dialog and passes the tapped option to the profile screen's showMonthDialog with an
 * empty second argument.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class OptionPickListener implements DialogInterface.OnClickListener {

	final UserProfileContent owner;
	final String[] options;

	OptionPickListener(UserProfileContent owner,
			String[] options) {
		this.owner = owner;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.showMonthDialog(options[which], "");
	}

}
