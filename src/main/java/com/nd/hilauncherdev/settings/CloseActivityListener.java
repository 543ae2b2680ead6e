/*
 * Finishes the settings activity whenever the view it is attached to is clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
	final CommunicatePreferenceActivity activity;

	CloseActivityListener(final CommunicatePreferenceActivity a) {
		activity = a;
	}

	@Override
	public void onClick(final View view) {
		activity.finish();
	}
}
