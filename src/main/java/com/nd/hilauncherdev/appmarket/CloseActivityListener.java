/*
 * Click handler that finishes the subject activity it was given, whatever view was clicked.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {

	final AppMarketSubjectLaterActivity activity;

	CloseActivityListener(AppMarketSubjectLaterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
