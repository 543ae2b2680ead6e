/*
 * Opens the incentive center from a click once it has reported the click and checked for a
 * network. It opens only for a logged-in or auto-login user and otherwise shows a login prompt.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.incentive.IncentiveSdk;

class IncentiveClickListener implements View.OnClickListener{
	final LuckyMainActivity activity;

	IncentiveClickListener(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Report the click
		// 统计点击数
		StatisticsReporter.report(activity.context, 1200006, "");
		if (!TelephoneUtil.isNetworkAvailable(activity.context)) {
			Toast.makeText(activity.context, R.string.hilauncher_lucky_netconnect_error_pure, Toast.LENGTH_LONG).show();
		} else {
			// Open the incentive center only when the user is logged in
			// 已登录时打开incentive中心
			if (PlatformHelper.isLoggedIn() || ThemeShopV3LauncherExAPI.isAutoLogin(activity.context)) {
				IncentiveSdk.getInstance().open(activity.context, 1);
			} else {
				Toast.makeText(activity.context, R.string.hilauncher_dialog_login_command, Toast.LENGTH_SHORT).show();
			}
			// Set whenever the network is available, even if the user was not logged in. It is not
			// set when offline.
			activity.resumeRefresh = true;
		}
	}
}
