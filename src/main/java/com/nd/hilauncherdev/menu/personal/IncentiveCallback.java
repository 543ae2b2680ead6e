/*
 * Receives the incentive service result for the personal center. On success it stores the ticket
 * count, bonus and nickname in the activity's static fields, where the settings dialog and the
 * handler read them.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;
import android.widget.Toast;

import com.nd.incentive.CancelableCallback;
import com.nd.incentive.entity.TabInfo;

class IncentiveCallback extends CancelableCallback {

	final PersonalCenterActivity activity;

	IncentiveCallback(PersonalCenterActivity personalCenterActivity) {
		super();
		activity = personalCenterActivity;
	}

	public void applyScores(int statusCode, TabInfo tabInfo) {
		// Status 0 is success; any other code shows an error toast and leaves the stored values as
		// they were.
		switch (statusCode) {
		case 0:
			PersonalCenterActivity.ticketCount = String.valueOf(tabInfo
					.getType());
			activity.ticketLabel.setText(PersonalCenterActivity.ticketCount);
			PersonalCenterActivity.bonusCount = String.valueOf(tabInfo
					.getStyle());
			PersonalCenterActivity.nickname = String.valueOf(tabInfo
					.getLabel());
			break;

		default:
			Toast.makeText(activity.context,
					activity.context.getString(R.string.theme_shop_v2_maozhua_pay_getinfo_error), Toast.LENGTH_SHORT).show();
			break;
		}
		// Both outcomes set infoFlagA, which LuckyClickListener and the handler's case 3 also
		// require, and then call autoClickPendingButton.
		activity.infoFlagA = true;
		activity.autoClickPendingButton();
	}

	@Override
	public void onResult(int statusCode, Object data) {
		applyScores(statusCode, (TabInfo) data);
	}
}
