/*
 * Sends one statistics report for the activity's context; MoveDeskCallback runs it in the
 * background after a finished move.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class StatisticsRunnable implements Runnable{
	final MoveDeskCallback manager;
	
	StatisticsRunnable(MoveDeskCallback manager){
		this.manager = manager;
	}
	
	public void run() {
		StatisticsReporter.report(manager.activity.context, 1300001);
	}
}
