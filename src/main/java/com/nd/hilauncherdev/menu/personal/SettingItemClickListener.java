/*
 * Handles taps on the settings list. Two guards run first: no network, or no platform login, shows
 * a toast and stops. Past them, the row position picks an action: a worker-thread order task, the
 * recharge or order activities, a detail dialog, the incentive screen, three account platform
 * requests, or logout. Several of these actions set static refresh flags on
 * PersonalCenterActivity.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.entry.AccountAction;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.incentive.IncentiveSdk;

class SettingItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final PersonalCenterSettingActivity activity;

	SettingItemClickListener(PersonalCenterSettingActivity personalCenterSettingActivity) {
		activity = personalCenterSettingActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int i, long l) {
		if (!TelephoneUtil.isNetworkAvailable(activity.context)) {
			Toast.makeText(activity.context,
					activity.context.getString(R.string.searchbox_network_not_available), Toast.LENGTH_SHORT).show();
		} else if (!PlatformHelper.isLoggedIn()) {
			Toast.makeText(activity.context,
					activity.context.getString(R.string.personal_center_not_login), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent;
			switch (i) {
			case 0:
				// Row 0 runs SettingLoginTask through ThreadUtils rather than on the click thread.
				ThreadUtils.runInThread(new SettingLoginTask(this));
				break;
			case 1:
				intent = new Intent(activity.context,
						PersonalRechargeRecordActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				break;
			case 2:
				intent = new Intent(activity.context,
						PersonalOrderListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				break;
			case 3:
				// Row 3 formats the detail text from ticketCount, bonusCount and nickname as
				// IncentiveCallback last stored them.
				Dialog dialog = ViewFactory
						.createOptionalConfirmDialog(
								activity.context,
								activity.context
										.getString(R.string.personal_setting_jijin_detail),
								activity.context
										.getString(
												R.string.personal_setting_jijin_detail_content,
												new Object[] { PersonalCenterActivity.ticketCount,
														PersonalCenterActivity.bonusCount,
														PersonalCenterActivity.nickname }),
								new SettingDialogDismissListener(this), true);
				dialog.show();
				break;
			case 4:
				IncentiveSdk.getInstance().open(
						activity.context, 0);
				// Rows 4 and 6 set needRefresh, row 5 sets needRefreshOnResume instead, and row 7
				// sets neither.
				PersonalCenterActivity.needRefresh = true;
				break;
			case 5:
				CommPlatform.getInstance().submitRequest(AccountAction.PASS_MANAGE,
						activity.context);
				PersonalCenterActivity.needRefreshOnResume = true;
				break;
			case 6:
				CommPlatform.getInstance().submitRequest(
						AccountAction.SET_PERSON_INFO, activity.context);
				PersonalCenterActivity.needRefresh = true;
				break;
			case 7:
				CommPlatform.getInstance().submitRequest(
						AccountAction.SET_PERMISSIONS, activity.context);
				break;
			case 8:
				// Logout turns off auto-login first, then clears the static login flags, sets
				// needRefresh and closes the settings screen.
				ThemeShopV3LauncherExAPI.setAutoLogin(activity.context,
						false);
				PlatformHelper.logoutWithToast(activity.context);
				PersonalCenterActivity.needRefresh = true;
				PersonalCenterActivity.loggedIn = false;
				PersonalCenterActivity.shopLoggedIn = false;
				activity.finish();
				break;

			// Positions above 8 land here and do nothing.
			default:
				break;
			}
		}
	}
}
