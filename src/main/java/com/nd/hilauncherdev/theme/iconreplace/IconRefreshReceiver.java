/*
 * Reloads the activity's theme list on a new RefreshThread whenever any broadcast arrives, so
 * loadThemeList runs off the main thread. onCreate registers it for "nd.panda.theme.list.refresh".
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

class IconRefreshReceiver extends HiBroadcastReceiver {
	final IconReplaceActivity activity;
	IconRefreshReceiver(IconReplaceActivity replaceActivity) {
		activity = replaceActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new RefreshThread(this).start();
	}
}
