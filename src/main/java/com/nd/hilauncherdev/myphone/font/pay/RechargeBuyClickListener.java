/*
 * The click itself does no work; it posts an OrderPurchaseTask to the activity's handler, which
 * runs it later on the main thread.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import android.view.View;

/**
 * 充值购买: 由支付平台为订单充值并支付
 */
class RechargeBuyClickListener implements View.OnClickListener {

	final FontCatPawPayActivity activity;

	RechargeBuyClickListener(FontCatPawPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.post(new OrderPurchaseTask(this));
	}
}
