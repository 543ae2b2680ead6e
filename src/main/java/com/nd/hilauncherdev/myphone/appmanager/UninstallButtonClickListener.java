/*
 * Handles clicks from either footer, told apart by comparing the clicked view to each footer. With
 * root, both footers lead to the confirm dialog with their own task. Without root, the user footer
 * uses the per-app uninstaller and the system footer shows a notice. Any other view does nothing.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

import com.nd.android.pandahome.hd.R;

class UninstallButtonClickListener
	implements android.view.View.OnClickListener
{
	final AppUninstallActivity activity;

	UninstallButtonClickListener(AppUninstallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if(AppUninstallActivity.isRoot)
		{
			if(view == activity.userFooter)
				activity.uninstallSelectedWithDialog(activity.userApps, activity.userAdapter, activity.userUninstallRunnable);
			else
			if(view == activity.systemFooter)
				activity.uninstallSelectedWithDialog(activity.systemApps, activity.systemAdapter, activity.systemUninstallRunnable);
		} else
		if(view == activity.userFooter)
			activity.uninstallSelected(activity.userApps, activity.userAdapter);
		else
		if(view == activity.systemFooter)
			AppUninstallActivity.openKnowDialog(activity, R.string.appmanager_software_noroot_uninstall);
	}
}
