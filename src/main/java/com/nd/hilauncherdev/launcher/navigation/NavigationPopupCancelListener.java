/*
 * A click closes the navigation view's suggestion popup first and then starts voice search.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

class NavigationPopupCancelListener implements View.OnClickListener {
	final NavigationView navigationView;
	
	NavigationPopupCancelListener(NavigationView navigationView) {
		this.navigationView = navigationView;
	}
	
	@Override
	public void onClick(View sender) {
		navigationView.suggestionPopup.dismiss();
		navigationView.startVoiceSearch();
	}
}
