/*
 * Finishes the personal center settings activity when the view this listener is set on is clicked.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

class SettingCloseClickListener implements View.OnClickListener {

	final PersonalCenterSettingActivity activity;

	SettingCloseClickListener(PersonalCenterSettingActivity personalCenterSettingActivity) {
		activity = personalCenterSettingActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
