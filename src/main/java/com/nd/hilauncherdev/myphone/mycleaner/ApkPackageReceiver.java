/*
 * Forwards the package name of each broadcast to the activity's handler as message 3; the handler,
 * not this receiver, does the work when the message is handled.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * When an app is installed or removed, has the installer file screen state again how its files of
 * that package stand to the installed app (message 3, with the package name).
 */
class ApkPackageReceiver extends BroadcastReceiver {

	final MyCleanerApkActivity activity;

	ApkPackageReceiver(MyCleanerApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() == null) {
			return;
		}
		// For the data "package:com.example.app", the scheme-specific part is "com.example.app".
		Message msg = activity.handler.obtainMessage(3, intent.getData().getSchemeSpecificPart());
		activity.handler.sendMessage(msg);
	}
}
