/*
 * Applies a choice from the gender dialog to the profile screen's gender field and label.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.entry.Gender;

final class GenderPickListener implements DialogInterface.OnClickListener {

	final UserProfileContent owner;
	final String[] options;

	GenderPickListener(UserProfileContent owner,
			String[] options) {
		this.owner = owner;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// Index 0 maps to Male and 1 to Female. Any higher index leaves Gender.NULL and an empty
		// label, so options is only read for 0 and 1.
		owner.gender = Gender.NULL;
		if (which == 0) {
			owner.gender = Gender.Male;
		} else if (which == 1) {
			owner.gender = Gender.Female;
		}
		if (which > 1) {
			owner.genderText.setText("");
		} else {
			owner.genderText.setText(options[which]);
		}
	}

}
