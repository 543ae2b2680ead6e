/*
 * Validates the remaining-traffic alarm threshold typed into an input dialog, in MB, stores it
 * under "left_alarm" and refreshes its description on NetFlowSettingActivity.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.InputCallback;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;

class LeftAlarmInputListener implements InputCallback {

	LeftAlarmInputListener(NetFlowSettingActivity netFlowSettingActivity) {
		activity = netFlowSettingActivity;
	}

	@Override
	public void onInput(String value, Dialog dialog) {
		// Blank input only closes the dialog; non-numeric input shows an error toast and keeps the
		// dialog open for correction.
		if (value.trim().equals("")) {
			dialog.dismiss();
		} else {
			if (!NetFlowSettingActivity.isNumeric(value)) {
				Toast.makeText(activity.context, R.string.netflow_meal_set_err_info, Toast.LENGTH_LONG).show();
			} else {
				TrafficPrefs.getInstance(activity.context).putFloat("left_alarm", Float.parseFloat(value));
				// The text goes through parseFloat before display, so an input of "12" is shown as
				// "12.0MB".
				activity.leftAlarmDesc.setText(String.format(activity.getString(R.string.netflow_left_alarm_desc), (new StringBuilder(
						String.valueOf(Float.parseFloat(value)))).append("MB").toString()));
				dialog.dismiss();
				// After a new threshold is saved, the stored "warningMonthKey" marker is reset to
				// empty.
				TrafficPrefs.getInstance(activity.getBaseContext()).putString("warningMonthKey", "");
			}
		}
	}

	final NetFlowSettingActivity activity;
}
