/*
 * Handles the cancel button of the uninstall confirm dialog. It takes no action of its own, so no
 * task is started and no progress dialog is created.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.DialogInterface;

class CancelUninstallListener
	implements android.content.DialogInterface.OnClickListener
{
	final AppUninstallActivity activity;

	CancelUninstallListener(AppUninstallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
