/*
 * A click only closes the navigation view's suggestion popup, without starting any search.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

class NavigationPopupDismissListener implements View.OnClickListener {
	final NavigationView navigationView;
	
	NavigationPopupDismissListener(NavigationView navigationView) {
		this.navigationView = navigationView;
	}
	
	@Override
	public void onClick(View sender) {
		navigationView.suggestionPopup.dismiss();
	}
}
