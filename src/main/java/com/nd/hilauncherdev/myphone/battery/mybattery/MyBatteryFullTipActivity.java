/*
 * A plain Activity that only shows an AlertDialog. Its two buttons are handled by
 * FullTipConfirmListener (the settings button) and FullTipDismissListener (confirm).
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Opened from the full charge notice: tells that the battery is full and offers the notice
 * settings.
 */
public class MyBatteryFullTipActivity extends Activity {

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Because the dialog is not cancelable, back and outside touches do nothing, so one of the
		// two buttons must be pressed.
		new AlertDialog.Builder(this).setTitle(R.string.mybattery_battery_isfull_dialog_title)
				.setMessage(R.string.mybattery_battery_isfull_dialog_message)
				.setPositiveButton(R.string.mybattery_battery_settings_communicate, new FullTipConfirmListener(this))
				.setNegativeButton(R.string.common_button_confirm, new FullTipDismissListener(this))
				.setCancelable(false).show();
	}
}
