/*
 * Opens the system Settings screen when a view is clicked. If launching it throws, the listener
 * shows a short error toast instead.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class NetworkSettingsClickListener implements View.OnClickListener {
	private final Context context;

	NetworkSettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent it = new Intent(Settings.ACTION_SETTINGS);
			// A new-task flag is needed to start an activity from a Context that may not be an
			// Activity.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityUtils.startActivitySafely(context, it);
		} catch (Exception e) {
			Toast.makeText(context, R.string.frame_viewfacotry_show_netsetting_err, Toast.LENGTH_SHORT).show();
		}
	}
}
