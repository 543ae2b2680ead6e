/*
 * Calls AppUninstallActivity.reloadApps on every broadcast it gets, whatever the action, so the
 * filter it is registered with decides which events cause a reload.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Loads the uninstall lists again when an app is installed or removed.
 */
class PackageStateReceiver extends BroadcastReceiver {

	final AppUninstallActivity activity;

	PackageStateReceiver(AppUninstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.reloadApps();
	}
}
