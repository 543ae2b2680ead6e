/*
 * Click handler that closes the subject detail activity by calling finish.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final AppMarketSubjectDetailActivity activity;

	FinishClickListener(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
