/*
 * Submits a statistics event chosen by the activity's oneKeyType: 1 sends 15011, 2 sends 15012,
 * and any other value sends nothing.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class SubjectStatRunnable implements Runnable {
	final AppMarketSubjectDetailActivity activity;

	SubjectStatRunnable(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		switch (activity.oneKeyType) {
		case 1:
			StatisticsReporter.submitEvent(activity.context,
					15011);
			break;
		case 2:
			StatisticsReporter.submitEvent(activity.context,
					15012);
			break;
		}
	}
}
