/*
 * Fills a recharge record list row from an NdReChargingRecord through a RechargeRecordHolder. bind
 * writes a fixed title, the amount with a currency unit, the channel and the time; reset clears
 * the record and shows a placeholder.
 */
package com.nd.commplatform.request;

import android.text.Html;

import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.widget.NdRechargeListItem;

import java.text.DecimalFormat;

public class RechargeRecordItemPresenter extends ViewHolder {

	public NdRechargeListItem itemView;
	public RechargeRecordHolder holder;

	public RechargeRecordItemPresenter(NdRechargeListItem itemView,
			RechargeRecordHolder holder) {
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

	public void bind(NdReChargingRecord record) {
		holder.setRecord(record);

		// Two decimals always, so an amount of 50 shows as 50.00 with the unit string appended
		// directly, without a space.
		DecimalFormat df = new DecimalFormat("0.00");

		itemView.firstText.setText(
				(itemView.getContext().getString(StringIds.recharge_record_title)));
		// amount followed by the currency unit
		itemView.secondText.setText(
				df.format(holder.getAmount())
						+ itemView.getContext().getString(StringIds.currency_unit));
		itemView.thirdText.setText(holder.getTitle());
		// spaces become HTML line breaks
		String detail = holder.getDetail();
		// A time with its date and clock parts separated by a space shows the two parts on
		// separate lines.
		detail = detail.replace(" ", "<br/>");
		itemView.fourthText.setText(Html.fromHtml(detail));
	}

}
