/*
 * Click handler holding its guide activity; the result is set before finish is called, because a
 * result set after finishing would not reach the screen that opened the guide.
 */
package com.nd.hilauncherdev.settings;

import android.app.Activity;
import android.view.View;

/**
 * "Got it" on the set-default guide: the guide closes with RESULT_OK, and the screen that opened
 * it then starts the home intent so that the user picks this launcher.
 */
class SetDefaultLauncherGuideConfirmListener implements View.OnClickListener {
	final SetDefaultLauncherGuideActivity activity;

	SetDefaultLauncherGuideConfirmListener(SetDefaultLauncherGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
