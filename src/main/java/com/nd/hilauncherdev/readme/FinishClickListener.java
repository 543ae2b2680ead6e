/*
 * Click handler that finishes the ReadMeNewActivity and then reports a fixed statistics event
 * through StatisticsReporter with the application context.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class FinishClickListener implements View.OnClickListener {
	
	final ReadMeNewActivity activity;

	FinishClickListener(ReadMeNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.finish();
		StatisticsReporter.reportEvent(activity.getApplicationContext(),
				1000103);
	}

}
