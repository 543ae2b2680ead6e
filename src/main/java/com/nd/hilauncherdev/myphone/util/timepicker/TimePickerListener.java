/*
 * Callback that receives the chosen hour and minute once picking is done.
 */
package com.nd.hilauncherdev.myphone.util.timepicker;

/**
 * 时间选取完成的回调
 */
public interface TimePickerListener {

	void onTimeChanged(int hour, int minute);
}
