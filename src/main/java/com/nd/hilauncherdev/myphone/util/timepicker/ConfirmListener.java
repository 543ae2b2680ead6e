/*
 * Passes the current item indexes of the dialog's hourWheel and minuteWheel as hour and minute to
 * the listener, if there is one. The dialog is closed either way.
 */
package com.nd.hilauncherdev.myphone.util.timepicker;

import android.view.View;

/**
 * 确定: 把选中的时间交给回调, 然后关闭
 */
class ConfirmListener implements View.OnClickListener {

	final TimePickerDialog dialog;
	private final TimePickerListener listener;

	ConfirmListener(TimePickerDialog dialog, TimePickerListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onTimeChanged(dialog.hourWheel.getCurrentItem(), dialog.minuteWheel.getCurrentItem());
		}
		dialog.dismiss();
	}
}
