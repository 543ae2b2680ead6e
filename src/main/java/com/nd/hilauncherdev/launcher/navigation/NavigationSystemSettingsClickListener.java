/*
 * A click hands the navigation view's context to SystemToggler.openZxingCapture; the clicked view
 * is ignored.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

class NavigationSystemSettingsClickListener implements View.OnClickListener {
	final NavigationView navigationView;
	
	NavigationSystemSettingsClickListener(NavigationView navigationView) {
		this.navigationView = navigationView;
	}
	
	@Override
	public void onClick(View sender) {
		SystemToggler.openZxingCapture(navigationView.getContext());
	}
}
