/*
 * Routes taps on the personal center menu list to one of two activities, chosen by row position.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.menu.personal.assist.PersonalAssistActivity;

class CenterMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final PersonalCenterActivity activity;

	CenterMenuItemClickListener(PersonalCenterActivity personalCenterActivity) {
		activity = personalCenterActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Row 0 opens the assist screen, and row 1 reports an analytics event and then opens the
		// download manager; any other position does nothing.
		if (position == 0) {
			Intent intent = new Intent(activity.context,
					PersonalAssistActivity.class);
			// Both intents carry FLAG_ACTIVITY_NEW_TASK and are built from the activity's context
			// field, but they are started through the activity itself.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} else if (position == 1) {
			StatisticsReporter
					.submitEvent(activity.context, 1050003);
			Intent intent = new Intent(activity.context,
					AllDownloadManagerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}

	}
}
