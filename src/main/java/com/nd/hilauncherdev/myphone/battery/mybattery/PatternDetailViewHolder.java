/*
 * A holder with no logic: the row's views are looked up once and kept here, with the setting they
 * show and the activity it was made for.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.model.PowerSettingItem;

/**
 * The views of one setting row of the pattern screen, and the setting it shows.
 */
class PatternDetailViewHolder {

	final BatteryPatternActivity activity;

	ImageView iconView;

	TextView titleView;

	SeekBar seekBar;

	TextView valueView;

	ImageView toggleView;

	PowerSettingItem item;

	PatternDetailViewHolder(BatteryPatternActivity activity) {
		this.activity = activity;
	}
}
