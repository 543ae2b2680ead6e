/*
 * A click starts the navigation view's voice search and then reports a statistics event with that
 * view's context.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class NavigationCloseClickListener implements View.OnClickListener {
	final NavigationView navigationView;
	
	NavigationCloseClickListener(NavigationView navigationView) {
		this.navigationView = navigationView;
	}
	
	@Override
	public void onClick(View sender) {
		navigationView.startVoiceSearch();
		StatisticsReporter.report(navigationView.context, 3041220);
	}
}
