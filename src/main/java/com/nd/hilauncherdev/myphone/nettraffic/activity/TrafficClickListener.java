/*
 * Opens SimBelongActivity for result with request code 1 when no SIM region is set yet. Otherwise
 * it replaces any open checkout dialog with a fresh setting dialog built from the reloaded SIM
 * message.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.FlowMessageHelper;

class TrafficClickListener implements android.view.View.OnClickListener {

	TrafficClickListener(NetFlowAutoCheckout netFlowAutoCheckout) {
		checkout = netFlowAutoCheckout;
	}

	@Override
	public void onClick(View view) {
		if (!FlowMessageHelper.isSimBelongSet(checkout.context)) {
			checkout.startActivityForResult(new Intent(checkout.context, SimBelongActivity.class), 1);
		} else {
			// The old dialog is dismissed first so only one setting dialog is held in
			// checkout.dialog.
			checkout.dismissDialog();
			checkout.loadSimMessage();
			checkout.dialog = checkout.flowManager.showSettingDialog(checkout.context, checkout.getSimBelong(), checkout.simMessage[0], checkout.simMessage[1]);

		}
	}

	final NetFlowAutoCheckout checkout;
}
