/*
 * On click, reports a statistics event with an empty extra string, then calls tryDrawIfReady on
 * LuckyMainActivity.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class ExchangeClickListener implements android.view.View.OnClickListener
{
	final LuckyMainActivity activity;
	
	ExchangeClickListener(LuckyMainActivity luckyActivity)
	{
		activity = luckyActivity;
	}
	
	public void onClick(View view)
	{
		StatisticsReporter.reportEvent(activity.context, 1200005, "");
		activity.tryDrawIfReady();
	}
}
