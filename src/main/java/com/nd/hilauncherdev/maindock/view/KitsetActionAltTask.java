/*
 * Runnable that, when run, reports one fixed statistics event id through StatisticsReporter for
 * the stored context.
 */
package com.nd.hilauncherdev.maindock.view;

import android.content.Context;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class KitsetActionAltTask implements Runnable {

	private final Context context;

	KitsetActionAltTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		StatisticsReporter.reportEvent(context, 8008030);
	}

}
