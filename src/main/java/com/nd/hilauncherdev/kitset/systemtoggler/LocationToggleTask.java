/*
 * Runnable that reads the current GPS state through SystemToggler, opens the system location
 * source settings screen only when that state already equals the requested one, and then stores
 * the opposite of the requested value in SystemToggler's preferences.
 */
package com.nd.hilauncherdev.kitset.systemtoggler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class LocationToggleTask implements Runnable {

	private final Context context;
	private final boolean enable;
	
	LocationToggleTask(Context context, boolean enable) {
		this.context = context;
		this.enable = enable;
	}

	@Override
	public void run() {
		boolean enabled = SystemToggler.isGpsEnabled(context);
		
		if (!enabled && !enable) {
			Log.d("com.nd.hilauncherdev", "...................");
		}
		
		if (enabled == enable) {
			ActivityUtils.startActivitySafely(context, new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
		}
		
		SystemToggler.getFuelPrefs(context)
		.edit()
		.putBoolean("", !enable)
		.commit();
	}

}
