/*
 * Click handler for the title bar image of the scene mode settings screen; it closes the screen by
 * finishing the activity.
 */
package com.nd.hilauncherdev.settings.scene;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final HomeSceneModeSettingsActivity activity;
	BackClickListener(HomeSceneModeSettingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
