/*
 * Refreshes the personal center login on click. With no network it shows a toast; otherwise it
 * reports an analytics event, logs out and starts a new login.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

class RefreshClickListener implements View.OnClickListener {

	final PersonalCenterActivity activity;

	RefreshClickListener(PersonalCenterActivity personalCenterActivity) {
		activity = personalCenterActivity;
	}

	@Override
	public void onClick(View view) {
		if (!TelephoneUtil.isNetworkAvailable(activity.context)) {
			Toast.makeText(activity.context,
					activity.context.getString(R.string.searchbox_network_not_available), Toast.LENGTH_SHORT).show();
		} else {
			StatisticsReporter
					.submitEvent(activity.context, 1050002);
			// Logout comes before startLogin here, the same pair and order that the handler's case
			// 3 uses.
			activity.logout();
			activity.startLogin();
		}
	}
}
