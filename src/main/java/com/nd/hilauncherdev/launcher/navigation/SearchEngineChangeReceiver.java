/*
 * On a search engine change broadcast, stores the new engine id in ConfigPreferences and refreshes
 * the navigation view's hotword controller, with or without animation.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;

class SearchEngineChangeReceiver extends HiBroadcastReceiver {
	final NavigationView navigationView;
	
	SearchEngineChangeReceiver(NavigationView navigationView) {
		this.navigationView = navigationView;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a controller the broadcast is ignored and the id is not stored. Missing extras
		// default to no animation and id 0.
		if (navigationView.hotWordController != null) {
			boolean withAnim = intent.getBooleanExtra("SEARCH_ENGINE_CHANGE", false);
			int newSearchEngineId = intent.getIntExtra("SEARCH_ENGINE_NEW", 0);
			ConfigPreferences.getInstance().setWidgetSearchEngine(newSearchEngineId);
			navigationView.hotWordController.refresh(withAnim);
		}
	}
}
