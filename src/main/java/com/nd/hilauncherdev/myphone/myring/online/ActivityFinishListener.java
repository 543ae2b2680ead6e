/*
 * Click listener that closes the given OnLineRingActivity by calling finish on it each time its
 * view is clicked.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 退出活动 监听器
 */
class ActivityFinishListener implements OnClickListener {

	final OnLineRingActivity activity;
	
	ActivityFinishListener(OnLineRingActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}
