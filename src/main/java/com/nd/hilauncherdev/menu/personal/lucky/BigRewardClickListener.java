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

	BigRewardClickListener(LuckyMainActivity paramLuckyActivity) {
		activity = paramLuckyActivity;
	}

	public void onClick(View paramView) {
		StatisticsReporter.reportEvent(activity.context, 1200004);
		Intent localIntent = new Intent(activity.context,
				LuckyWebActivity.class);
		localIntent.putExtra("web_url",
				"http://launcher.example/activity/WheelBigReward.aspx");
		localIntent.putExtra("title_str",
				activity.getString(R.string.lucky_big_reward_name));
		activity.startActivity(localIntent);
	}
}
