/*
 * Click handler that moves the dialog's hour wheel one item forward; at the last item, WheelView
 * wraps to the first only if the wheel is cyclic, otherwise the click does nothing.
 */
package com.nd.hilauncherdev.myphone.util.timepicker;

import android.view.View;

/**
 * 小时加一
 */
class HourAddListener implements View.OnClickListener {

	final TimePickerDialog dialog;

	HourAddListener(TimePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.hourWheel.setCurrentItem(dialog.hourWheel.getCurrentItem() + 1);
	}
}
