/*
 * Closes the uninstall screen when its back control is clicked.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class FinishClickListener
	implements android.view.View.OnClickListener
{
	final AppUninstallActivity activity;

	FinishClickListener(AppUninstallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
