/*
 * Sent to the progress dialog by the confirm listener. On completion it calls onUninstallFinished,
 * which dismisses the dialog, shows the result and reloads the lists. A failure does nothing.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.hilauncherdev.myphone.appmanager.ops.SizeLoadListener;

class UninstallDoneListener
	implements SizeLoadListener
{
	final ConfirmUninstallListener confirmListener;

	UninstallDoneListener(ConfirmUninstallListener confirmListener)
	{
	    this.confirmListener = confirmListener;
	}

	@Override
	public void onComplete()
	{
		confirmListener.activity.onUninstallFinished();
	}

	@Override
	public void onFailure()
	{
	}
}
