/*
 * Closes the personal center: any click on the view this listener is attached to finishes the
 * activity.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

class CenterCloseClickListener implements View.OnClickListener {

	final PersonalCenterActivity activity;

	CenterCloseClickListener(PersonalCenterActivity personalCenterActivity) {
		activity = personalCenterActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
