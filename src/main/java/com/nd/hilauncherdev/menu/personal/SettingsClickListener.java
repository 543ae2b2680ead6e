/*
 * Opens the settings activity when the shop is logged in; otherwise it shows the login result, the
 * same branch that LoginClickListener takes.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

	final PersonalCenterActivity activity;

	SettingsClickListener(PersonalCenterActivity personalCenterActivity) {
		activity = personalCenterActivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.isShopLoggedIn()) {
			Intent intent = new Intent(activity.context,
					PersonalCenterSettingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} else {
			activity.showLoginResult();
		}
	}
}
