/*
 * Validates the limit alarm threshold typed into an input dialog, in MB, stores it under
 * "limit_alarm" and updates the matching description on NetFlowSettingActivity.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.InputCallback;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;

class LimitAlarmInputListener implements InputCallback {

	LimitAlarmInputListener(NetFlowSettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onInput(String value, Dialog dialog) {
		// Blank input closes the dialog without saving; non-numeric input shows an error toast and
		// leaves it open.
		if (value.trim().equals("")) {
			dialog.dismiss();
		} else if (!NetFlowSettingActivity.isNumeric(value)) {
			Toast.makeText(activity.context, R.string.netflow_meal_set_err_info, Toast.LENGTH_LONG).show();
		} else {
			TrafficPrefs.getInstance(activity.context).putFloat("limit_alarm", Float.parseFloat(value));
			// Input "5" is shown as "5.0MB", because the value is formatted from parseFloat rather
			// than from the raw text.
			activity.limitAlarmDesc.setText(String.format(activity.getString(R.string.netflow_limit_alarm_desc), (new StringBuilder(String.valueOf(Float.parseFloat(value)))).append(
					"MB").toString()));
			dialog.dismiss();
			// The stored "warningDayKey" marker is emptied once the new limit is in place.
			TrafficPrefs.getInstance(activity.getBaseContext()).putString("warningDayKey", "");
		}
	}

	final NetFlowSettingActivity activity;
}
