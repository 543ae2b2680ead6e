/*
 * Handles the draw button by reporting a statistics event on every click. It then shows a long
 * toast if there is no network or if the activity's ready flag is false. Only when both checks
 * pass does it call fetchRecords on LuckyMainActivity.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

/**
 * 摇奖click 监听事件
 * 
 */
class DrawClickListener implements android.view.View.OnClickListener {
	
	final LuckyMainActivity activity;

	DrawClickListener(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Reported before the checks, so clicks that end in a toast are counted too.
		StatisticsReporter.reportEvent(activity.context, 1200001);
		if (!TelephoneUtil.isNetworkAvailable(activity.context)) {
			Toast.makeText(activity.context, R.string.ndaction_no_network, Toast.LENGTH_LONG)
					.show();
		} else {
			if (!activity.ready) {
				Toast.makeText(activity.context,
						R.string.lucky_thread_is_not_ready, Toast.LENGTH_LONG).show();
			} else {
				activity.fetchRecords();
			}
		}
	}
}
