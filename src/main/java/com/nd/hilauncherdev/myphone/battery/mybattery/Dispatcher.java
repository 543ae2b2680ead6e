/*
 * Holds the views of one PatternListAdapter row together with the adapter. The fields are only
 * declared here and are assigned by other code.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * The views of one row of the pattern list.
 */
class Dispatcher {

	final PatternListAdapter adapter;

	TextView headerView;

	RadioButton radioButton;

	TextView titleView;

	TextView descriptionView;

	ImageView editIcon;

	ImageView deleteIcon;

	View editView;

	View toggleView;

	Dispatcher(PatternListAdapter adapter) {
		this.adapter = adapter;
	}
}
