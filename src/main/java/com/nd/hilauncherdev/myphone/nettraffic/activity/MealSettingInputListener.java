/*
 * Handles the text entered in the plan dialog. A blank entry only closes the dialog, a non-numeric
 * entry shows an error toast and leaves the dialog open, and a number is stored and sent to the
 * service only when it differs from mealNet, the value the listener was built with.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.FlowServiceHelper;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.InputCallback;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;

/**
 * 套餐设置: stores the monthly plan entered, in MB, under "total_net", shows it and has the
 * traffic service read it.
 */
class MealSettingInputListener implements InputCallback {

	private final float mealNet;

	private final Context context;

	private final TextView mealSettingDesc;

	MealSettingInputListener(float mealNet, Context context, TextView mealSettingDesc) {
		this.mealNet = mealNet;
		this.context = context;
		this.mealSettingDesc = mealSettingDesc;
	}

	@Override
	public void onInput(String value, Dialog dialog) {
		// Blank, even spaces only, means cancel, so nothing is stored.
		if (value.trim().equals("")) {
			dialog.dismiss();
		} else if (!NetFlowSettingActivity.isNumeric(value)) {
			Toast.makeText(context, R.string.netflow_meal_set_err_info, Toast.LENGTH_SHORT).show();
		} else {
			float meal = Float.parseFloat(value);
			// Storing and restarting the service only on change skips a needless refresh; with
			// mealNet 500, input "500" or "500.0" goes straight to the description and the
			// dismissal.
			if (meal != mealNet) {
				TrafficPrefs.getInstance(context).putFloat("total_net", meal);
				FlowServiceHelper.refreshService(context);
			}
			// mealSettingDesc may be null for callers with no description to update; the value is
			// stored either way.
			if (mealSettingDesc != null) {
				NetFlowSettingActivity.refreshMealDesc(context, mealSettingDesc);
			}
			dialog.dismiss();
		}
	}
}
