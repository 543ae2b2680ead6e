/*
 * Static helpers with no state of their own; each call asks the system afresh. refreshService
 * sends a start request to NetTrafficBytesFloatService, isServiceRunning and isFlowWindowAllowed
 * ask ActivityManager about running services and the front task, and showMessage shows a long
 * toast on the main thread.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.nettraffic.service.NetTrafficBytesFloatService;

import java.util.List;

/**
 * Starts the traffic service (which reads the traffic settings again on each start, and shows or
 * hides the floating window and the notice), and answers where the floating window may show.
 */
public class FlowServiceHelper {

	/**
	 * Has the traffic service read the settings again.
	 */
	public static void refreshService(Context context) {
		Intent intent = new Intent(context, NetTrafficBytesFloatService.class);
		// startService on a service that is already running does not create a second one; it
		// delivers another start request to the running one.
		context.startService(intent);
	}

	public static boolean isServiceRunning(Context context, String packageName, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service; a match needs both the package and the
		// class name to be equal.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service.getPackageName().equals(packageName) && info.service.getClassName().equals(className)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * In the display mode "only on the home screen", the window shows only while a home screen is
	 * in front.
	 */
	public static boolean isFlowWindowAllowed(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the front task is fetched. The method returns false when the list is empty or has
		// no top activity, so a window in this mode stays hidden when the front task cannot be
		// read.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		String top = tasks.get(0).topActivity.getPackageName();
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		// Flags 0 list every installed app that answers the HOME intent, so any home screen in
		// front counts, not only the default one.
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
			if (info.activityInfo.packageName.equals(top)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows a traffic message, from any thread; an empty message shows nothing.
	 */
	public static void showMessage(final Context context, final String message) {
		if (message == null || message.length() == 0) {
			return;
		}
		// Posting to the main looper lets callers on worker threads show the toast, because a
		// toast needs a thread with a looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
