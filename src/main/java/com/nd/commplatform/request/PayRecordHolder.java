/*
 * Wraps one pay record for display, showing its time as the title and its pay type as the detail;
 * the getters need a record to be set first.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdPayRecord;

public class PayRecordHolder {

	protected NdPayRecord record;

	public void setRecord(NdPayRecord record) {
		this.record = record;
	}

	public double getAmount() {
		return record.getAmount();
	}

	protected String getTitle() {
		return record.getTime();
	}

	protected String getDetail() {
		return record.getPayType();
	}
}
