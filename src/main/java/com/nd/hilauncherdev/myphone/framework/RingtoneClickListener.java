/*
 * Any click starts NdRingActivity from the container activity with an explicit intent that carries
 * no extras, and the clicked view is ignored.
 */
package com.nd.hilauncherdev.myphone.framework;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.myring.NdRingActivity;

/**
 * 打开我的铃声
 */
class RingtoneClickListener implements View.OnClickListener {
	final ContainerActivity activity;

	RingtoneClickListener(ContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, NdRingActivity.class);
		this.activity.startActivity(intent);
	}
}
