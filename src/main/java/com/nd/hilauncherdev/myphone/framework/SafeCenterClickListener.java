/*
 * Any click starts SafeCenterActivity from the container activity through an explicit intent
 * without extras or flags, whichever view was clicked.
 */
package com.nd.hilauncherdev.myphone.framework;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.safecenter.SafeCenterActivity;

/**
 * 打开安全中心
 */
class SafeCenterClickListener implements View.OnClickListener {
	final ContainerActivity activity;

	SafeCenterClickListener(ContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, SafeCenterActivity.class);
		this.activity.startActivity(intent);
	}
}
