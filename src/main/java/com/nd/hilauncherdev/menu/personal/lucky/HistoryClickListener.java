/*
 * Opens LuckyWebActivity on the wheel history page with the history name string as its title. The
 * activity's accountName and lastImageUrl fill the SessionId and ActivityId query parameters.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * 点击历史记录
 *
 */
class HistoryClickListener implements View.OnClickListener {
	
	final LuckyMainActivity activity;
	
	HistoryClickListener(LuckyMainActivity luckyActivity) {
		activity = luckyActivity;
	}

	public void onClick(View view) {
		StatisticsReporter.reportEvent(activity.context, 1200003);
		Intent intent = new Intent(activity.context,
				LuckyWebActivity.class);
		// String.format writes a null field as the literal text null.
		intent
				.putExtra(
						"web_url",
						String.format(
								"http://launcher.example/activity/WheelHistory.aspx?SessionId=%s&ActivityId=%s",
								activity.accountName, activity.lastImageUrl));
		intent.putExtra("title_str",
				activity.getString(R.string.lucky_history_name));
		activity.startActivity(intent);
	}

}
