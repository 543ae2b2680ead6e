/*
 * Removes the selected user apps one by one using the silent uninstall call. It reports progress
 * through the activity's progressDialog, which must be set first. Each result is stored by package
 * name, and notifyStarted is called at the end. An empty selection returns early without clearing
 * results or notifying the dialog.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;
import com.nd.hilauncherdev.myphone.appmanager.ops.AppManagerUtils;

import java.util.Iterator;
import java.util.List;

class UserUninstallTask
	implements Runnable
{
	final AppUninstallActivity activity;

	UserUninstallTask(AppUninstallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Reads the selection again when the task runs, so it uses whatever is selected at that
		// moment.
		List selectedItems = activity.userAdapter.getSelectedItems();
		if(selectedItems == null || selectedItems.size() <= 0) return;
		activity.clearUninstallResults();
		int total = selectedItems.size();
		int count = 0;
		for(Iterator iterator = selectedItems.iterator(); iterator.hasNext();)
		{
			AppInfo app = (AppInfo)iterator.next();
			// count++ passes the old value, so each app shows count before and count+1 after. With
			// 2 apps, that gives 0/2, then 1/2, then 1/2, then 2/2.
			activity.progressDialog.setProgress(activity.context.getString(R.string.appmanager_software_uninstalling_app, app.getPackageName()), count++, total);
			// getTitle() is what is passed as the app to remove, while the result is stored under
			// getPackageName(). A result of 1 is what showUninstallResult counts.
			int result = AppManagerUtils.uninstallSilently(activity.context, app.getTitle());
			activity.uninstallResults.put(app.getPackageName(), Integer.valueOf(result));
			try
			{
				Thread.sleep(50L);
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
			activity.progressDialog.setProgress(activity.context.getString(R.string.appmanager_software_uninstalling_app, app.getPackageName()), count, total);
		}

		try
		{
			Thread.sleep(50L);
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
		// Called once, after the last app and a final 50 ms pause.
		activity.progressDialog.notifyStarted();
	}
}
