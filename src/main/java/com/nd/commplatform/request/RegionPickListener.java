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
		owner.province = this.province;
		owner.city = this.city;
		owner.district = options[which];
		owner.regionText.setText(owner.province + "-"
				+ owner.city + "-" + owner.district);
		dialog.cancel();
	}

}
