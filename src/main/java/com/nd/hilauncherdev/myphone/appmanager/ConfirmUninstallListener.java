package com.nd.hilauncherdev.myphone.appmanager;

import android.content.DialogInterface;

import com.nd.android.pandahome.hd.R;

/**
 * Handles the accept button of the uninstall confirm dialog. It builds a progress dialog that runs
 * the chosen uninstall task and reports completion through UninstallDoneListener.
 */
class ConfirmUninstallListener
	implements android.content.DialogInterface.OnClickListener
{
	final AppUninstallActivity activity;
	private final Runnable task;

	ConfirmUninstallListener(AppUninstallActivity activity, Runnable task)
	{
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	  String title = activity.context.getString(R.string.appmanager_uninstall_app);
	  // Stored on the activity before it is shown, because both tasks report progress through
	  // activity.progressDialog and the finish step dismisses it.
	  activity.progressDialog = new TaskProgressDialog(activity.context, title, activity.context.getString(R.string.appmanager_uninstall_title), activity.context.getString(R.string.appmanager_software_uninstalling), task, new UninstallDoneListener(this));
	  activity.progressDialog.show();
	}
}
