/*
 * Handles the user tab's uninstall button. With root, it runs the selection check and then
 * confirms before the user task runs. Without root, it sends each selected app to the platform
 * uninstaller, which records no results.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class UserUninstallClickListener
	implements android.view.View.OnClickListener
{
	final AppUninstallActivity activity;

	UserUninstallClickListener(AppUninstallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if(AppUninstallActivity.isRoot)
			activity.uninstallSelectedWithDialog(activity.userApps, activity.userAdapter, activity.userUninstallRunnable);
		else
			activity.uninstallSelected(activity.userApps, activity.userAdapter);
	}
}
