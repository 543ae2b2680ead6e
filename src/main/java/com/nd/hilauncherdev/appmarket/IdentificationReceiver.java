/*
 * Broadcast receiver that refreshes the detail activity's item status and button state when the
 * intent's identification extra matches the current app item.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IdentificationReceiver extends BroadcastReceiver {

	final AppMarketAppDetailActivity activity;

	IdentificationReceiver(AppMarketAppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive before the app item is set are ignored.
		if (activity.appItem == null) {
			return;
		}
		String identification = intent.getStringExtra("identification");
		if (identification != null && identification.equals(activity.appItem.getIdentification())) {
			AppMarketUtils.refreshItemStatus(activity.context, activity.appItem);
			activity.updateButtonState();
		}
	}

}
