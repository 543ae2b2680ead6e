/*
 * Passes only real uninstalls through. The package data string and uid go to PackageRemovedTask on
 * BackgroundExecutor, so the receiver does little on the main thread.
 */
package com.nd.hilauncherdev.myphone.nettraffic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.BackgroundExecutor;

/**
 * When an app is removed (not replaced), forgets its traffic and its firewall rules.
 */
public class NetTrafficRankingPackageBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && intent.getDataString() != null) {
			// This is -1 when the broadcast carries no uid.
			int uid = intent.getIntExtra(Intent.EXTRA_UID, -1);
			BackgroundExecutor.execute(new PackageRemovedTask(this, context, intent.getDataString(), uid));
		}
	}
}
