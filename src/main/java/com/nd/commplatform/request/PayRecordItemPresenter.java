/*
 * Fills a pay record list row from an NdPayRecord through a PayRecordHolder. bind writes a fixed
 * title, the formatted amount, the time and the pay type; reset clears the record and shows a
 * placeholder.
 */
package com.nd.commplatform.request;

import android.text.Html;

import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.widget.NdPayRecordListItem;

import java.text.DecimalFormat;

public class PayRecordItemPresenter extends ViewHolder {

	public NdPayRecordListItem itemView;
	public PayRecordHolder holder;

	public PayRecordItemPresenter(NdPayRecordListItem itemView,
			PayRecordHolder holder) {
		this.itemView = itemView;
		this.holder = holder;
	}

	public void reset() {
		// After this the holder's getters have no record, so only bind may follow.
		holder.setRecord(null);

		itemView.firstText.setText(StringIds.record_placeholder);
		itemView.secondText.setText("");
		itemView.fourthText.setText("");
		itemView.thirdText.setText("");

	}

	public void bind(NdPayRecord record) {
		holder.setRecord(record);

		// The pattern always gives two decimals: 12.5 becomes 12.50 and 3 becomes 3.00.
		DecimalFormat df = new DecimalFormat("0.00");

		itemView.firstText.setText(
				(itemView.getContext().getString(StringIds.pay_record_title)));
		itemView.secondText.setText(
				itemView.getContext().getString(StringIds.pay_record_amount_format,
						df.format(holder.getAmount())));
		itemView.thirdText.setText(holder.getTitle());
		// spaces become HTML line breaks
		String detail = holder.getDetail();
		// For example "Card Pay" shows on two lines; any other HTML in the text is interpreted
		// too.
		detail = detail.replace(" ", "<br/>");
		itemView.fourthText.setText(Html.fromHtml(detail));
	}

}
