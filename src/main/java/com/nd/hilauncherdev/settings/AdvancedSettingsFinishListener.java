/*
 * Click handler that closes the advanced settings activity it was built with by calling finish on
 * it.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class AdvancedSettingsFinishListener implements View.OnClickListener {

	final AdvancedSettingsActivity activity;
	
	AdvancedSettingsFinishListener(AdvancedSettingsActivity activity2) {
		activity = activity2;
	}
	
	@Override
	public void onClick(View view) {
        activity.finish();
	}

}
