/*
 * Shows one recharge record's channel, time and amount. The record comes from the cached message
 * 1002, which this class reads when the page is shown. The entry is cleared only after the fields
 * are filled.
 */
package com.nd.commplatform.request;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class RechargeRecordContent extends NdFrameInnerContent {

	protected TextView titleView;

	protected TextView detailView;

	protected TextView amountView;

	public RechargeRecordContent(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.ngui_recharge_record_detail, null);
	}

	@Override
	protected void onContentViewCreated(View rootView) {
		titleView = (TextView) rootView.findViewById(R.id.ngui_pay_way);
		detailView = (TextView) rootView.findViewById(R.id.ngui_pay_desc);
		amountView = (TextView) rootView.findViewById(R.id.ngui_recharge_amount);
	}

	@Override
	protected void onShowContent(boolean shown, int reference) {
		if (shown) {
			MessageData content = FrameFacade.getCachedContent(1002);
			if (content != null) {
				// The record is taken out of the message. If it is missing, the method returns
				// before entry 1002 is removed.
				NdReChargingRecord rechargeRecord = (NdReChargingRecord) content
						.remove("record");
				if (rechargeRecord == null) {
					return;
				}
				// Always two decimals, for example 5 becomes "5.00" and 3.5 becomes "3.50".
				DecimalFormat moneyFormat = new DecimalFormat("0.00");
				titleView.setText(rechargeRecord.getChannel());
				detailView.setText(rechargeRecord.getTime());
				amountView.setText(moneyFormat.format(rechargeRecord.getAmount()));
				FrameFacade.removeCachedContent(1002);
			}
		}
	}

	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(R.string.ngui_recharge_detail);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		enabled = false;
		scrollable = true;
	}

}
