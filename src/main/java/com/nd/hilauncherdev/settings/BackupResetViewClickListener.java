/*
 * Dialog button handler that wipes the app's data and restarts it, working through the context of
 * the given settings view. It releases the music player singleton and the app store manager before
 * clearing data through ResetUtil. It then stops the traffic float service, broadcasts exit
 * actions for the traffic and theme market features, and cancels all of the app's notifications.
 * Only after these steps does it restart the app.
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
import com.nd.hilauncherdev.widget.musicwidget.MusicPlayer;

class BackupResetViewClickListener implements DialogInterface.OnClickListener {
	
	final BackupResetSettingsView view;
	
	BackupResetViewClickListener(BackupResetSettingsView view_) {
		this.view = view_;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		MusicPlayer.getInstance().release();
        AppStoreManager.getInstance(view.getContext()).release(view.getContext());
        ResetUtil.clearAppData(view.getContext());
        view.getContext().stopService(new Intent(view.getContext(), NetTrafficBytesFloatService.class));
        view.getContext().sendBroadcast(new Intent("nd.pandahome.NET_TRAFFIC_EXIT_ACTION"));
        view.getContext().sendBroadcast(new Intent("nd.pandahome.hd.THEME_MARKET_EXIT_ACTION"));
        NotificationManager nm = (NotificationManager)view.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
		// The restart comes last, so every release, stop and broadcast above has already been
		// issued.
		AboutUtils.restartApp(view.getContext());
	}
}
