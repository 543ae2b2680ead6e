/*
 * On click it starts NetFlowSettingActivity, using NetTrafficMain as the Intent's context; the
 * main activity is not finished, so Back returns to it.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.content.Intent;
import android.view.View;

/**
 * 设置按钮：打开流量设置
 */
class MenuClickListener implements View.OnClickListener {

	final NetTrafficMain activity;

	MenuClickListener(NetTrafficMain activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.startActivity(new Intent(activity, NetFlowSettingActivity.class));
	}
}
