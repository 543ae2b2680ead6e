/*
 * Click listener for the cancel button; it only dismisses the dialog and never calls the time
 * listener.
 */
package com.nd.hilauncherdev.myphone.util.timepicker;

import android.view.View;

/**
 * 取消: 关闭对话框
 */
class CancelListener implements View.OnClickListener {

	final TimePickerDialog dialog;

	CancelListener(TimePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
