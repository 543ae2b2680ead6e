/*
 * Removes the selected system apps one by one and reports progress through the activity's
 * progressDialog, which must be set before run starts. Results are stored by package name and then
 * notifyStarted is called on the dialog. An empty selection returns early, so neither the results
 * nor the dialog are touched.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;
import com.nd.hilauncherdev.myphone.appmanager.ops.AppManagerUtils;

import java.util.Iterator;
import java.util.List;

class SystemUninstallTask
	implements Runnable
{
	final AppUninstallActivity activity;

	SystemUninstallTask(AppUninstallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Reads the selection again when the task runs, so it uses whatever is selected at that
		// moment.
		List selectedItems = activity.systemAdapter.getSelectedItems();
		if(selectedItems == null || selectedItems.size() <= 0) return;
		activity.clearUninstallResults();
		int total = selectedItems.size();
		int count = 0;
		for(Iterator iterator = selectedItems.iterator(); iterator.hasNext();)
		{
			AppInfo app = (AppInfo)iterator.next();
			// count++ passes the value before the increment: with 3 apps, the first app shows 0 of
			// 3 here and 1 of 3 after its removal.
			activity.progressDialog.setProgress(activity.context.getString(R.string.appmanager_software_uninstalling_app, app.getPackageName()), count++, total);
			// getTitle() is what is passed as the app to remove, while the result is stored under
			// getPackageName().
			int result = AppManagerUtils.uninstallApp(activity.context, app.getTitle());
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
