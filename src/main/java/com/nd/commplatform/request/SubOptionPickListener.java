/*
 * Closes the dialog and asks the profile screen to show the day choice for the stored parent value
 * and the tapped option, with an empty third argument.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class SubOptionPickListener implements DialogInterface.OnClickListener {

	final UserProfileContent owner;
	final String value;
	final String[] options;

	SubOptionPickListener(UserProfileContent owner,
			String parent, String[] choices) {
		this.owner = owner;
		value = parent;
		options = choices;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.showDayDialog(value, options[which],
				"");
	}

}
