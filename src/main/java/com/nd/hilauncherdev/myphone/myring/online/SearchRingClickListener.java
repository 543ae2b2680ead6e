/*
 * Click listener that reports a statistics event, then opens OnlineSearchRingActivity with the
 * extra "type" set to 1. It uses startActivityForResult with request code 0, so the result returns
 * to OnLineRingActivity.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * 铃声搜索
 */
class SearchRingClickListener implements OnClickListener {

	final OnLineRingActivity activity;
	
	SearchRingClickListener(OnLineRingActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		StatisticsReporter.reportEvent(activity, 4030404);
		
		Intent searchIntent = new Intent(activity,OnlineSearchRingActivity.class);
		searchIntent.putExtra("type", 1);
		activity.startActivityForResult(searchIntent, 0);
	}
}
