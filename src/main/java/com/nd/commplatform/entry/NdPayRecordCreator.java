/*
 * Reads an NdPayRecord through its setters in the order NdPayRecord.writeToParcel writes: record
 * ID, subject, time, pay type, an int state and a double amount. createFromParcel delegates to
 * readPayRecord.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdPayRecordCreator implements Parcelable.Creator {

	public NdPayRecord readPayRecord(Parcel in) {
		NdPayRecord item = new NdPayRecord();
		item.setRecordId(in.readString());
		item.setSubject(in.readString());
		item.setTime(in.readString());
		item.setPayType(in.readString());
		item.setState(in.readInt());
		item.setAmount(in.readDouble());
		return item;
	}
	
	public NdPayRecord[] newPayRecordArray(int size) {
		return null;
	}
	
	@Override
	public Object createFromParcel(Parcel in) {
		return readPayRecord(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newPayRecordArray(size);
	}
}
