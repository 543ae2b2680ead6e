/*
 * Click handler that moves the dialog's minute wheel one item back; below item 0, WheelView wraps
 * to the last item only when the wheel is cyclic, otherwise the click is ignored.
 */
package com.nd.hilauncherdev.myphone.util.timepicker;

import android.view.View;

/**
 * 分钟减一
 */
class MinuteMinusListener implements View.OnClickListener {

	final TimePickerDialog dialog;

	MinuteMinusListener(TimePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.minuteWheel.setCurrentItem(dialog.minuteWheel.getCurrentItem() - 1);
	}
}
