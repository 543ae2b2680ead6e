/*
 * Shows the details of one pay record that another page left in the frame's cache under id 1001.
 * On a changed show it takes the record out of the cached MessageData, writes its fields into six
 * text views, and drops the cache entry. When there is no cached data or no record, the views keep
 * whatever text they had.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class PayRecordDetailPage extends NdFrameInnerContent {


	protected TextView orderSerialText;
	protected TextView productNameText;
	protected TextView payTimeText;
	protected TextView payTypeText;
	protected TextView countText;
	protected TextView amountText;

	@Override
	protected void initContent() {

		titleVisible = true;

		showLeftButton = true;
		title = getContext().getString(StringIds.payRecordDetailTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;

		enabled = false;
		scrollable = true;

	}

	public PayRecordDetailPage(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.payRecordDetailLayout, null);
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		orderSerialText = (TextView) contentView.findViewById(ViewIds.orderSerialText);
		productNameText = (TextView) contentView.findViewById(ViewIds.productNameText);
		payTimeText = (TextView) contentView.findViewById(ViewIds.payTimeText);
		payTypeText = (TextView) contentView.findViewById(ViewIds.payTypeText);
		countText = (TextView) contentView.findViewById(ViewIds.countText);
		amountText = (TextView) contentView.findViewById(ViewIds.amountText);
	}

	@Override
	protected void onShowContent(boolean contentChanged, int viewId) {
		if (contentChanged) {
			MessageData data = FrameFacade.getCachedContent(1001);
			if (null != data) {
				// remove takes the record out of the message, so a second read of the same
				// MessageData finds null.
				NdPayRecord payRecord = (NdPayRecord) data.remove("record");
				if (null != payRecord) {
					// The pattern gives two fixed decimals: an amount of 12.5 shows as 12.50, and
					// 3 shows as 3.00.
					DecimalFormat decimalFormat = new DecimalFormat("0.00");

					orderSerialText.setText(payRecord.getRecordId());
					productNameText.setText(payRecord.getSubject());
					payTimeText.setText(payRecord.getTime());
					payTypeText.setText(payRecord.getPayType());
					// The count view shows getState(). Joining it with an empty string makes
					// setText treat it as text rather than as a resource id.
					countText.setText("" + payRecord.getState());
					amountText.setText(decimalFormat.format(payRecord.getAmount()));
					// The cache entry is cleared only after a record was found and displayed.
					FrameFacade.removeCachedContent(1001);
				}

			}
		}
	}

}
