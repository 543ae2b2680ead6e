/*
 * Wraps one recharge record for display, showing its channel as the title and its time as the
 * detail; the getters need a record to be set first.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdReChargingRecord;

public class RechargeRecordHolder {

	protected NdReChargingRecord record;

	public void setRecord(NdReChargingRecord record) {
		this.record = record;
	}

	public double getAmount() {
		return record.getAmount();
	}

	protected String getTitle() {
		return record.getChannel();
	}

	protected String getDetail() {
		return record.getTime();
	}
}
