/*
 * Reacts to package install and removal broadcasts and ignores every other action. When the
 * package in the intent data ends with the calendar app's package name, it checks whether that app
 * is installed, logs the result and asks the widget view to reload, passing whether the event was
 * a removal.
 */
package com.nd.weather.widget.PandaHome.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.calendar.util.AppInstallChecker;
import com.nd.weather.widget.PandaHome.PandaWidgetView;

public class InstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		if (!action.equals(Intent.ACTION_PACKAGE_ADDED) && !action.equals(Intent.ACTION_PACKAGE_REMOVED))
			return;
		
		String packageName = intent.getDataString();
		// getDataString can return null; using "" instead lets endsWith run without a null check
		// and simply fail to match.
		if(packageName == null)packageName = "";

		if (packageName.endsWith("com.PadCalendar.UI")) {
			
		    boolean isOurApp = AppInstallChecker.isInstalled(context, "com.PadCalendar.UI", 2);
		 
		    String logMessage = action + ": " + isOurApp;
	        Log.d("widget", logMessage);

	        // A removal always triggers a reload with true; an add triggers a reload with false
	        // only when the checker reports the app as installed.
	        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) || isOurApp)
	        	PandaWidgetView.requreWidgetReload(context, intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED));
		}
	}
}
