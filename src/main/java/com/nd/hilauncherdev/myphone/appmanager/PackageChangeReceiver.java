/*
 * Checks AppMoveActivity's moving flag on each package broadcast and calls loadAppsAsync only
 * while the flag is clear; broadcasts that arrive during a move are dropped, not queued.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Loads the app lists again when an app is installed or removed, unless a move is under way, after
 * which they are loaded anyway.
 */
class PackageChangeReceiver extends BroadcastReceiver {

	final AppMoveActivity activity;

	PackageChangeReceiver(AppMoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!activity.moving) {
			activity.loadAppsAsync();
		}
	}
}
