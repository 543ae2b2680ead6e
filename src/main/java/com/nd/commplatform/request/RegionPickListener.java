/*
 * Completes the birthday pick. It stores the two values captured when the dialog was built, plus
 * the tapped option, as birth year, month and day, and shows them joined with dashes.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class RegionPickListener implements DialogInterface.OnClickListener {

	final UserProfileContent owner;
	final String province;
	final String city;
	final String[] options;

	RegionPickListener(UserProfileContent owner,
			String province, String city, String[] options) {
		this.owner = owner;
		this.province = province;
		this.city = city;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.birthYear = this.province;
		owner.birthMonth = this.city;
		owner.birthDay = options[which];
		// Values are shown as passed, with no padding, so 1990, 5 and 12 read "1990-5-12".
		owner.birthdayText.setText(owner.birthYear + "-"
				+ owner.birthMonth + "-" + owner.birthDay);
		dialog.cancel();
	}

}
