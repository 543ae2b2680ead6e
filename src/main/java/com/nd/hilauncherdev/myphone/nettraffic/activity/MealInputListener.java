/*
 * Saves the used traffic amount typed into an input dialog and tells the settings screen about it.
 * The optional callback gets onSaved, and a "com.nettra.auto.FINISH" broadcast goes out, which
 * SettingReceiver turns into a refresh of the used traffic text.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.InputCallback;
import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;

class MealInputListener implements InputCallback {

	MealInputListener(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onInput(String value, Dialog dialog) {
		// Blank input only dismisses; non-numeric input shows an error and keeps the dialog open;
		// a valid "2.5" is stored as 2560.
		if (value.trim().equals("")) {
			dialog.dismiss();
		} else {
			if (!NetFlowSettingActivity.isNumeric(value)) {
				Toast.makeText(context, R.string.netflow_meal_set_err_info, Toast.LENGTH_LONG).show();
			} else {
				// Entered in MB, stored in KB
				FlowConfig.getInstance(context).setUsedTraffic(1024F * Float.parseFloat(value));
				// The callback may be null; the save, dismiss and broadcast happen either way.
				if (callback != null) {
					callback.onSaved();
				}
				dialog.dismiss();
				context.sendBroadcast(new Intent("com.nettra.auto.FINISH"));
			}
		}
	}

	private final Context context;
	private final ResultCallback callback;
}
