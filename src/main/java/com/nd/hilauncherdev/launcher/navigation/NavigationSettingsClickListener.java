/*
 * A click opens SettingsActivity with an explicit intent started from the navigation view's
 * context; the clicked view itself is not used.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.navigation.settings.SettingsActivity;

class NavigationSettingsClickListener implements View.OnClickListener {
	final NavigationView navigationView;
	
	NavigationSettingsClickListener(NavigationView navigationView) {
		this.navigationView = navigationView;
	}
	
	@Override
	public void onClick(View reply) {
		Intent i = new Intent(navigationView.context, SettingsActivity.class);
		navigationView.context.startActivity(i);
	}
}
