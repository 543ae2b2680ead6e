/*
 * Restores an NdBaseUserInfo from a Parcel by reading the user ID, nickname and extra as strings
 * in that fixed order, which must match the write order. createFromParcel delegates to
 * readBaseUserInfo.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdBaseUserInfoCreator implements Parcelable.Creator {

	
	public NdBaseUserInfo readBaseUserInfo(Parcel in){
		NdBaseUserInfo item = new NdBaseUserInfo();
		item.userId = in.readString();
		item.nickname = in.readString();
		item.extra = in.readString();
		
		return item;
	}
	
	public NdBaseUserInfo[] newBaseUserInfoArray(int size) {
		return null;
	}

	@Override
	public Object createFromParcel(Parcel in) {
		return readBaseUserInfo(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newBaseUserInfoArray(size);
	}
}
