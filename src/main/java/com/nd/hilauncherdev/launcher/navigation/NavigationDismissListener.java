/*
 * When the dismiss callback fires, the navigation view's detail popup is closed and no other state
 * changes.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.DismissListener;

class NavigationDismissListener implements DismissListener {
	final NavigationView navigationView;
	
	NavigationDismissListener(NavigationView navigationView) {
		this.navigationView = navigationView;
	}
	
	@Override
	public void onDismiss() {
		navigationView.detailPopup.dismiss();
	}
}
