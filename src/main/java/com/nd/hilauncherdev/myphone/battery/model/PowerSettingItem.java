/*
 * getDisplayValue turns value into text according to type.
 */
package com.nd.hilauncherdev.myphone.battery.model;

import com.nd.android.pandahome.hd.R;

import android.content.Context;

import com.nd.hilauncherdev.myphone.battery.storage.LevelConverter;

import java.io.Serializable;

/**
 * One setting of a battery pattern. type 1 is brightness, 2 screen timeout and 3 ring volume, each
 * a level (see LevelConverter); types 4 to 10 are switches whose value is 1 for on and 0 for off.
 */
public class PowerSettingItem implements Serializable {

	public int type;

	/**
	 * The mode_inf column of the setting.
	 */
	public String key;

	public String title;

	public int value;

	public int iconRes;

	public String getDisplayValue(Context context) {
		switch (type) {
		case 1:
			// Level 0 shows the automatic text; any other level is shown times ten, so level 7
			// reads 70%.
			return value == 0 ? context.getString(R.string.battery_value_auto) : value * 10 + "%";
		case 2:
			int seconds = LevelConverter.toTimeout(value);
			// Under a minute shows seconds, otherwise whole minutes: 90 seconds shows as 1 minute.
			return seconds < 60 ? context.getString(R.string.battery_value_seconds, seconds)
					: context.getString(R.string.battery_value_minutes, seconds / 60);
		case 3:
			return value + "%";
		default:
			// Any other type, including numbers outside 4..10, reads as on only when value is 1.
			return context.getString(value == 1 ? R.string.battery_value_on : R.string.battery_value_off);
		}
	}
}
