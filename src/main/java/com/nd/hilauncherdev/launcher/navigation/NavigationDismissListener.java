package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.DetailDismissListener;

class NavigationDismissListener implements DetailDismissListener {
	final NavigationView navigationView;
	
	NavigationDismissListener(NavigationView navigationView) {
		this.navigationView = navigationView;
	}
	
	@Override
	public void onDismiss() {
		navigationView.detailPopup.dismiss();
	}
}
