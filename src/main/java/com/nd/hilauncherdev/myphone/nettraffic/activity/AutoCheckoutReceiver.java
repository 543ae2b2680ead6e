/*
 * Reacts to the "com.refresh.flow.message.content" broadcast, which QueryResultTask sends after a
 * sim-belong lookup. It reloads the checkout's SIM message and opens the setting dialog when none
 * is showing. It then always pushes the fresh values into the dialog, so one that was already open
 * is updated too.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AutoCheckoutReceiver extends BroadcastReceiver {
	final NetFlowAutoCheckout checkout;

	AutoCheckoutReceiver(NetFlowAutoCheckout netFlowAutoCheckout) {
		checkout = netFlowAutoCheckout;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.refresh.flow.message.content")) {
			checkout.loadSimMessage();
			if (checkout.dialog == null || !checkout.dialog.isShowing()) {
				checkout.dialog = checkout.flowManager.showSettingDialog(context, checkout.getSimBelong(), checkout.simMessage[0], checkout.simMessage[1]);
			}
			checkout.flowManager.setFieldValues(checkout.getSimBelong(), checkout.simMessage[0], checkout.simMessage[1]);
		}
	}
}
