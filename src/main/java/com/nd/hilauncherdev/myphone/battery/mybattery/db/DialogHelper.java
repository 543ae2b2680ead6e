/*
 * Both lowhit dialogs build ChoiceItems, find the row of the current value to preselect, and go
 * through one private showList that shows the labels as a single-choice list. A tap closes the
 * dialog and calls back with the tapped item, also wrapped in a one-element list. The public
 * showList opens the same dialog with nothing preselected.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.db;

import com.nd.android.pandahome.hd.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;

import java.util.ArrayList;
import java.util.List;

/**
 * Single choice list dialogs whose pick goes to a ResultCallback.
 */
public class DialogHelper {

	/**
	 * The thresholds offered for the low battery notice and switch, in percent.
	 */
	private static final int[] LOWHIT_VALUES = new int[] { 10, 20, 30, 40, 50 };

	public static void showList(Context context, int titleRes, List<ChoiceItem> items, ResultCallback callback) {
		// Passes -1 so that no row starts checked.
		showList(context, context.getString(titleRes), items, -1, callback);
	}

	private static void showList(Context context, String title, final List<ChoiceItem> items, int checked,
			final ResultCallback callback) {
		// Labels keep the order of items, so the tapped index finds the matching item.
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = items.get(i).label;
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Dismisses before calling back; the cancel button has no listener and
						// only closes the dialog.
						dialog.dismiss();
						List<ChoiceItem> picked = new ArrayList<ChoiceItem>();
						picked.add(items.get(which));
						callback.onResult(items.get(which), picked);
					}
				}).setNegativeButton(R.string.common_button_cancel, null).show();
	}

	/**
	 * Lists the battery patterns to switch to at low battery; the value is the pattern id.
	 */
	public static void showLowhitModeDialog(Context context, int mode, ResultCallback callback) {
		List<ChoiceItem> items = new ArrayList<ChoiceItem>();
		int checked = -1;
		for (Object o : PatternManager.getInstance(context).getAllPatterns()) {
			BatteryPattern pattern = (BatteryPattern) o;
			ChoiceItem item = new ChoiceItem();
			item.label = pattern.locName;
			item.value = String.valueOf(pattern.id);
			// For example, pattern ids 3, 7 and 9 with mode 7 check row 1; a mode that matches no
			// id leaves -1 and nothing checked.
			if (pattern.id == mode) {
				checked = items.size();
			}
			items.add(item);
		}
		showList(context, context.getString(R.string.battery_lowhit_mode), items, checked, callback);
	}

	/**
	 * Lists the low battery thresholds; the value is the percent.
	 */
	public static void showLowhitValueDialog(Context context, int value, ResultCallback callback) {
		List<ChoiceItem> items = new ArrayList<ChoiceItem>();
		int checked = -1;
		for (int percent : LOWHIT_VALUES) {
			ChoiceItem item = new ChoiceItem();
			item.label = percent + "%";
			item.value = String.valueOf(percent);
			// For example, 30 checks row 2; a value not in the table, such as 25, leaves nothing
			// checked.
			if (percent == value) {
				checked = items.size();
			}
			items.add(item);
		}
		showList(context, context.getString(R.string.battery_lowhit_value), items, checked, callback);
	}
}
