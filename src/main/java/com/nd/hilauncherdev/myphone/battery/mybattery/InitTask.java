/*
 * Holds the title and description views of one AvailableTimeAdapter row, with a link back to the
 * adapter.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.TextView;

/**
 * The views of one available time row.
 */
class InitTask {

	final AvailableTimeAdapter adapter;

	TextView titleView;

	TextView descriptionView;

	InitTask(AvailableTimeAdapter adapter) {
		this.adapter = adapter;
	}
}
