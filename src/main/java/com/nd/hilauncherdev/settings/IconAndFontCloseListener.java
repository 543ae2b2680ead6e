/*
 * Calls finish on the stored settings activity on any click, ignoring the view passed in.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * Closes the icon and font settings screen.
 */
class IconAndFontCloseListener implements View.OnClickListener {
	final IconAndFontSettingActivity activity;

	IconAndFontCloseListener(IconAndFontSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
