/*
 * Reports a statistics event on click, then opens LuckyWebActivity on the big reward page with the
 * big reward name string as its title.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * 点击大奖 listener
 * 
 */
class BigRewardClickListener implements View.OnClickListener {
	
	final LuckyMainActivity activity;

	BigRewardClickListener(LuckyMainActivity luckyActivity) {
		activity = luckyActivity;
	}

	public void onClick(View view) {
		StatisticsReporter.reportEvent(activity.context, 1200004);
		Intent intent = new Intent(activity.context,
				LuckyWebActivity.class);
		// LuckyWebActivity reads the web_url and title_str keys and uses an empty string for
		// either one that is missing.
		intent.putExtra("web_url",
				"http://launcher.example/activity/WheelBigReward.aspx");
		intent.putExtra("title_str",
				activity.getString(R.string.lucky_big_reward_name));
		activity.startActivity(intent);
	}
}
