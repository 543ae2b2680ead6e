/*
 * Opens a single-choice dialog of the cycle options from FlowMessageHelper on click. The
 * CycleSelectListener is handed this listener so it can reach the same checkout to show and save
 * the picked date.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.DialogFactory;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.FlowMessageHelper;

class CycleClickListener implements android.view.View.OnClickListener {

	CycleClickListener(NetFlowAutoCheckout netFlowAutoCheckout) {
		checkout = netFlowAutoCheckout;
	}

	@Override
	public void onClick(View view) {
		DialogFactory.showSimpleDialog(checkout.context, R.string.netflow_fix_auto_check_cycle, FlowMessageHelper.loadCycleOptions(checkout.context), new CycleSelectListener(this));
	}

	final NetFlowAutoCheckout checkout;
}
