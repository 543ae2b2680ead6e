/*
 * Click handler that moves the dialog's hour wheel one item back; below item 0, WheelView wraps to
 * the last item only if the wheel is cyclic, otherwise the click does nothing.
 */
package com.nd.hilauncherdev.myphone.util.timepicker;

import android.view.View;

/**
 * 小时减一
 */
class HourMinusListener implements View.OnClickListener {

	final TimePickerDialog dialog;

	HourMinusListener(TimePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.hourWheel.setCurrentItem(dialog.hourWheel.getCurrentItem() - 1);
	}
}
