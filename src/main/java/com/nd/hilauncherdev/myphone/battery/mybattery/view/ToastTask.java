/*
 * Shows the cleanup result as a short toast. A success message formatted with the first value
 * appears only when both values exceed 1; otherwise a not-cleaned message is shown.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import com.nd.android.pandahome.hd.R;

import android.widget.Toast;

class ToastTask implements Runnable {
	final QueryTask queryTask;
	private final int[] values;

	ToastTask(QueryTask queryTask,int[] values) {
	   this.queryTask = queryTask;
	   this.values = values;
	}

	public void run() {
		// For example, values {5, 3} show the success text with 5, while {5, 1} show the
		// not-cleaned text.
		if (values[0] > 1 && values[1] > 1) {
		    Toast.makeText(queryTask.clickListener.layout.context, String.format(queryTask.clickListener.layout.context.getString(R.string.battery_clear_succ), values[0]), Toast.LENGTH_SHORT).show();
		} else {
		    Toast.makeText(queryTask.clickListener.layout.context, queryTask.clickListener.layout.context.getString(R.string.battery_clear_not), Toast.LENGTH_SHORT).show();
		}
	}
}
