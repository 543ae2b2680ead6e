/*
 * A click starts a search with an empty query on the navigation view and then reports a statistics
 * event.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class NavigationSearchClickListener implements View.OnClickListener {
	final NavigationView navigationView;
	
	NavigationSearchClickListener(NavigationView navigationView) {
		this.navigationView = navigationView;
	}
	
	@Override
	public void onClick(View sender) {
		navigationView.startSearch("");
		StatisticsReporter.report(navigationView.context, 3041219);
	}
}
