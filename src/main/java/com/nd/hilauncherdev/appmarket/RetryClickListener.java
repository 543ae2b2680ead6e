/*
 * Click handler that forwards every tap to confirmClearAll on the subject detail activity.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;
import android.view.View.OnClickListener;

class RetryClickListener implements OnClickListener {
	final AppMarketSubjectDetailActivity activity;

	RetryClickListener(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.confirmClearAll();
	}
}
