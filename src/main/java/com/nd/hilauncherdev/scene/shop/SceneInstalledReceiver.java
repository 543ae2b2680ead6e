/*
 * Forwards install broadcasts to the main shop activity. When the "installed" extra is true, the
 * scene id, theme id and install path extras go to sendPageRefresh; a missing or false flag is
 * ignored.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Scene installed receiver
 */
class SceneInstalledReceiver extends BroadcastReceiver {
	
	/**
	 * Activity class object
	 */
	final SceneShopMainActivity activity;
	
	SceneInstalledReceiver(SceneShopMainActivity activity) {
		super();
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		boolean installed = intent.getBooleanExtra("installed", false);
		if (installed) {
			String sceneId = intent.getStringExtra("sceneId");
			String themeId = intent.getStringExtra("themeId");
			String installPath = intent.getStringExtra("installPath");
			activity.sendPageRefresh(sceneId, themeId, installPath);
		}
	}
}
