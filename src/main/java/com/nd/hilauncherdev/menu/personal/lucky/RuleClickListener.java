/*
 * Reports a statistics event on click, then opens LuckyWebActivity on the wheel rules page with
 * the rule name string as its title.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * 点击开启 活动规则
 *
 */
class RuleClickListener implements View.OnClickListener {
	
	final LuckyMainActivity activity;

    public void onClick(View view) {
        StatisticsReporter.reportEvent(activity.context, 1200002);
        Intent intent = new Intent(activity.context, LuckyWebActivity.class);
        // A fixed page address; unlike the history link, it takes no query parameters.
        intent.putExtra("web_url", "http://launcher.example/activity/WheelRule.html");
        intent.putExtra("title_str", this.activity.getString(R.string.lucky_rule_name));
        this.activity.startActivity(intent);
    }

    RuleClickListener(LuckyMainActivity luckyActivity) {
        activity = luckyActivity;
    }
}
