/*
 * Runnable that, when run, reports a fixed statistics event id, distinct from
 * KitsetActionAltTask's, through StatisticsReporter.
 */
package com.nd.hilauncherdev.maindock.view;

import android.content.Context;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class KitsetActionTask implements Runnable {

	private final Context context;

	KitsetActionTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		StatisticsReporter.reportEvent(context, 8008031);
	}

}
