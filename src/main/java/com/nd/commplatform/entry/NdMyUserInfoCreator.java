/*
 * Restores an NdMyUserInfo whose only parcelled content is a nested NdMyBaseInfo, read with
 * NdMyBaseInfo's class loader so the platform can find its class. createFromParcel delegates here.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdMyUserInfoCreator implements Parcelable.Creator {

	
	public NdMyUserInfo readMyUserInfo(Parcel in) {
		NdMyUserInfo item = new NdMyUserInfo();
		item.baseInfo = in.readParcelable(NdMyBaseInfo.class.getClassLoader());
		return item;
	}
	
	public NdMyUserInfo[] newMyUserInfoArray(int size){
		return null;
	}

	@Override
	public Object createFromParcel(Parcel in) {
		return readMyUserInfo(in);
	}


	@Override
	public Object[] newArray(int size) {
		return newMyUserInfoArray(size);
	}

}
