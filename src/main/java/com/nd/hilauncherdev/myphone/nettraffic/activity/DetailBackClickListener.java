/*
 * Keeps the activity it was built with and finishes it on any click of the view it is set on; it
 * has no other state.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮：关闭当前界面
 */
class DetailBackClickListener implements View.OnClickListener {

	final Activity activity;

	DetailBackClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
