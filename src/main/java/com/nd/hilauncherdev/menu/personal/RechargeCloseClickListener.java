/*
 * Finishes the recharge record activity on any click on the view this listener is attached to.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

class RechargeCloseClickListener implements View.OnClickListener {

	final PersonalRechargeRecordActivity activity;

	RechargeCloseClickListener(PersonalRechargeRecordActivity personalrechargerecordactivity) {
		activity = personalrechargerecordactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
