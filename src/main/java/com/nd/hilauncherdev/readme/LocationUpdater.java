/*
 * Runnable that stores the window y position of the activity's root layout in PersonalSettings,
 * where ReadMeManager.showHint reads it as the hint's top offset.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.settings.PersonalSettings;

class LocationUpdater implements Runnable {
	
	final ReadMeNewActivity activity;
	
	LocationUpdater(ReadMeNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int[] location = new int[2];
        activity.rootLayout.getLocationInWindow(location);
        int workspaceVerticalOffset = location[1];
        PersonalSettings.getInstance().setWorkspaceVerticalOffset(workspaceVerticalOffset);
	}

}
