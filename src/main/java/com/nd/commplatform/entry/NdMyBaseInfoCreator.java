/*
 * Restores an NdMyBaseInfo from a Parcel by reading the user ID, nickname and extra strings in
 * that order, which must match how they were written. createFromParcel delegates to
 * readMyBaseInfo.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdMyBaseInfoCreator implements Parcelable.Creator {

	public NdMyBaseInfo readMyBaseInfo(Parcel in) {
		NdMyBaseInfo item = new NdMyBaseInfo();
		item.userId = in.readString();
		item.nickname = in.readString();
		item.extra = in.readString();
		return item;
	}
	
	public NdMyBaseInfo[] newMyBaseInfoArray(int size) {
		return null;
	}
	
	@Override
	public Object createFromParcel(Parcel in) {
		return readMyBaseInfo(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newMyBaseInfoArray(size);
	}

}
