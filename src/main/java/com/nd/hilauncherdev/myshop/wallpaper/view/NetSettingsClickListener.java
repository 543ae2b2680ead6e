/*
 * Opens the system wireless settings screen when clicked, and shows a short error toast if that
 * activity cannot be started.
 */
package com.nd.hilauncherdev.myshop.wallpaper.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class NetSettingsClickListener implements View.OnClickListener {
	final NetErrorAndSettingView view;

	NetSettingsClickListener(NetErrorAndSettingView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {

		try {
			Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			// NEW_TASK lets the view's context start the activity even when that context is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(view.getContext(), R.string.frame_viewfacotry_show_netsetting_err, Toast.LENGTH_SHORT)
					.show();
		}

	}
}
