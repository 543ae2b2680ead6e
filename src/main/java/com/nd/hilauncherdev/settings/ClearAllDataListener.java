/*
 * Dialog button handler that resets the app from the backup/reset activity. It releases the app
 * store manager and clears app data through ResetUtil, then stops the traffic float service. It
 * broadcasts exit actions for the traffic and theme market features, cancels all notifications and
 * restarts the app. Unlike BackupResetViewClickListener, it does not release the music player
 * first.
 */
package com.nd.hilauncherdev.settings;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.appstore.AppStoreManager;
import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.myphone.nettraffic.service.NetTrafficBytesFloatService;
import com.nd.hilauncherdev.settings.assit.ResetUtil;

class ClearAllDataListener implements DialogInterface.OnClickListener {
	final BackupResetSettingsActivity activity;
	ClearAllDataListener(BackupResetSettingsActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
        AppStoreManager.getInstance(activity.getApplicationContext()).release(activity.getApplicationContext());
		ResetUtil.clearAppData(activity);
		activity.stopService(new Intent(activity, NetTrafficBytesFloatService.class));
        activity.sendBroadcast(new Intent("nd.pandahome.NET_TRAFFIC_EXIT_ACTION"));
		activity.sendBroadcast(new Intent("nd.pandahome.hd.THEME_MARKET_EXIT_ACTION"));
		NotificationManager nm = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		AboutUtils.restartApp(activity);
	}
	
}
