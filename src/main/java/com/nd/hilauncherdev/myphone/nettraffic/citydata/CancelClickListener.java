/*
 * Dismisses its dialog on click, without calling any callback or reading the input.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final AlarmDialog dialog;

	CancelClickListener(AlarmDialog alarmDialog) {
		this.dialog = alarmDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
