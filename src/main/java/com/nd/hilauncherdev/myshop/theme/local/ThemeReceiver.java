/*
 * Broadcast receiver that reloads the grid asynchronously on either a list-refresh or an
 * apt-install-success action.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

class ThemeReceiver extends HiBroadcastReceiver {

	final LocalThemeGrid grid;

	ThemeReceiver(LocalThemeGrid grid) {
		this.grid = grid;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("nd.pandahome.hd.download.theme.apt.install.success".equals(action)) {
			grid.loadThemeGridAsync();
		} else if ("nd.panda.theme.list.refresh".equals(action)) {
			// Only the refresh action dismisses the grid's dialog before reloading.
			grid.dismissDialog();
			grid.loadThemeGridAsync();
		}
	}
}
