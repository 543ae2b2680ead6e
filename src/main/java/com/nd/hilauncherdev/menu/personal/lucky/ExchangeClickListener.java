package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class ExchangeClickListener implements android.view.View.OnClickListener
{
	final LuckyMainActivity activity;
	
	ExchangeClickListener(LuckyMainActivity paramLuckyActivity)
	{
		activity = paramLuckyActivity;
	}
	
	public void onClick(View paramView)
	{
		StatisticsReporter.reportEvent(activity.context, 1200005, "");
		activity.tryDrawIfReady();
	}
}
