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
	
	HistoryClickListener(LuckyMainActivity paramLuckyActivity) {
		activity = paramLuckyActivity;
	}

	public void onClick(View paramView) {
		StatisticsReporter.reportEvent(activity.context, 1200003);
		Intent localIntent = new Intent(activity.context,
				LuckyWebActivity.class);
		localIntent
				.putExtra(
						"web_url",
						String.format(
								"http://launcher.example/activity/WheelHistory.aspx?SessionId=%s&ActivityId=%s",
								activity.accountName, activity.lastImageUrl));
		localIntent.putExtra("title_str",
				activity.getString(R.string.lucky_history_name));
		activity.startActivity(localIntent);
	}

}
