/*
 * Restores an NdReChargingRecord through its setters, reading the order ID, time, channel and a
 * double amount in the same order NdReChargingRecord.writeToParcel writes them; any mismatch
 * misreads every later field. createFromParcel delegates here.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdReChargingRecordCreator implements Parcelable.Creator {

	public NdReChargingRecord readReChargingRecord(Parcel in) {
		NdReChargingRecord item = new NdReChargingRecord();
		item.setOrderId(in.readString());
		item.setTime(in.readString());
		item.setChannel(in.readString());
		item.setAmount(in.readDouble());
		return item;
	}
	
	public NdReChargingRecord[] newReChargingRecordArray(int size) {
		return null;
	}

	@Override
	public Object createFromParcel(Parcel in){
		return readReChargingRecord(in);
	}

	@Override
	public Object[] newArray(int size){
		return newReChargingRecordArray(size);
	}
}
