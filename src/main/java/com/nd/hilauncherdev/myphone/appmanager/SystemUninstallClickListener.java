/*
 * Handles the system tab's uninstall button. With root, it runs the selection check and then the
 * confirm dialog that starts the system uninstall task. Without root, it only shows a notice.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

import com.nd.android.pandahome.hd.R;

class SystemUninstallClickListener
	implements android.view.View.OnClickListener
{
	final AppUninstallActivity activity;

	SystemUninstallClickListener(AppUninstallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if(AppUninstallActivity.isRoot)
			activity.uninstallSelectedWithDialog(activity.systemApps, activity.systemAdapter, activity.systemUninstallRunnable);
		else
			AppUninstallActivity.openKnowDialog(activity, R.string.appmanager_software_noroot_uninstall);
	}
}
