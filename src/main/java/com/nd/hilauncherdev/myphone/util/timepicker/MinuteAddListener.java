/*
 * Click handler that moves the dialog's minute wheel one item forward; at the last item, WheelView
 * wraps to the first only when the wheel is cyclic, otherwise the click is ignored.
 */
package com.nd.hilauncherdev.myphone.util.timepicker;

import android.view.View;

/**
 * 分钟加一
 */
class MinuteAddListener implements View.OnClickListener {

	final TimePickerDialog dialog;

	MinuteAddListener(TimePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.minuteWheel.setCurrentItem(dialog.minuteWheel.getCurrentItem() + 1);
	}
}
