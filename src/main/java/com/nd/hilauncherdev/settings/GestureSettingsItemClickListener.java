/*
 * Handles a click in the gesture option dialog by first dismissing the activity's dialog and then
 * choosing a set of request codes by preKey. The up key and the down key each have their own set,
 * and any other key is treated as double down. Picker options start an activity for a result, and
 * the code lets that result be told apart from the others when it returns. Direct options are
 * saved through the PersonalSettings setter for the same key and shown as that preference's
 * summary.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.launcher.edit.PickShortcutActivity;

/**
 * A choice in a gesture's option dialog. Options 1 to 3 need a target and open its picker (an
 * application for 1, a launcher function for 2, a shortcut for 3), whose result the activity
 * stores; any other option is stored at once.
 */
class GestureSettingsItemClickListener implements AdapterView.OnItemClickListener {
	final Context context;
	final GestureControlSettingsActivity activity;
	private final String preKey;

	GestureSettingsItemClickListener(Context context, GestureControlSettingsActivity activity, String preKey) {
		this.context = context;
		this.activity = activity;
		this.preKey = preKey;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.dialog.dismiss();
		// Request codes of the up, down and double-down gestures: app pick, function pick,
		// shortcut pick.
		int[] requestCodes;
		if ("settings_personal_gesture_up".equals(preKey)) {
			requestCodes = new int[] {13, 18, 12};
		} else if ("settings_personal_gesture_down".equals(preKey)) {
			requestCodes = new int[] {16, 19, 15};
		} else {
			requestCodes = new int[] {21, 23, 20};
		}
		switch (position) {
		case 1:
		// Options 1 and 2 share the chooser; position - 1 picks index 0 or 1, so e.g. option 2 on
		// the down key uses 19.
		case 2: {
			Intent intent = new Intent(context, AppChooseDialogActivity.class);
			intent.putExtra("limit", 1);
			intent.putExtra("title", activity.gestureOptions[position]);
			activity.startActivityForResult(intent, requestCodes[position - 1]);
			break;
		}
		case 3:
			// The shortcut picker always takes the third code, e.g. 12 for the up key.
			activity.startActivityForResult(new Intent(context, PickShortcutActivity.class), requestCodes[2]);
			break;
		default:
			// The position itself is stored and shown, e.g. option 0 stores 0 and shows
			// gestureOptions[0].
			if ("settings_personal_gesture_up".equals(preKey)) {
				PersonalSettings.getInstance().setGestureUp(position);
				activity.upPreference.setSummary(activity.gestureOptions[position]);
			} else if ("settings_personal_gesture_down".equals(preKey)) {
				PersonalSettings.getInstance().setGestureDown(position);
				activity.downPreference.setSummary(activity.gestureOptions[position]);
			} else {
				PersonalSettings.getInstance().setDoubleGestureDown(position);
				activity.doubleDownPreference.setSummary(activity.gestureOptions[position]);
			}
			break;
		}
	}
}
