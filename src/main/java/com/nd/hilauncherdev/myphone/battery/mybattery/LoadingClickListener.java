/*
 * On click, shows the progress view in place of the time list and reports a statistics event. It
 * then runs LoadDataRunnable in the background; the handler's message 1 reverses the swap.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class LoadingClickListener implements View.OnClickListener {

	final MyBatteryActivity activity;

	LoadingClickListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	public void onClick(View confirmView) {
		this.activity.timeListView.setVisibility(View.GONE);
		this.activity.timeView.setVisibility(View.VISIBLE);

		StatisticsReporter.onEvent(this.activity.context,
				3040930);
		
		ThreadUtils.executeInBackground(new LoadDataRunnable(this));
	}
}
