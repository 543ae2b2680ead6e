/*
 * Broadcast receiver that refreshes the detail activity's item status and button state when the
 * package named in the intent's data URI is the current app item's package.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver3 extends BroadcastReceiver {

	final AppMarketAppDetailActivity activity;

	PackageChangeReceiver3(AppMarketAppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || activity.appItem == null) {
			return;
		}
		// For a package URI, the scheme-specific part is the bare package name.
		String packageName = intent.getData().getSchemeSpecificPart();

		if (packageName != null && packageName.equals(activity.appItem.getPackageName())) {
			AppMarketUtils.refreshItemStatus(activity.context, activity.appItem);
			activity.updateButtonState();
		}
	}

}
