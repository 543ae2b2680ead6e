/*
 * Reads AppUninstallActivity's sortMenu on every tab change; the null check covers a menu never
 * opened, and isShowing keeps dismiss from being called on a closed one.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.hilauncherdev.framework.view.OnPositionChangedListener;

/**
 * Closes the sort menu when the user turns to the other tab.
 */
class TabChangeListener implements OnPositionChangedListener {

	final AppUninstallActivity activity;

	TabChangeListener(AppUninstallActivity activity) {
		this.activity = activity;
	}

	public void onPositionChanged(int whichScreen) {
		if (activity.sortMenu != null && activity.sortMenu.isShowing()) {
			activity.sortMenu.dismiss();
		}
	}
}
