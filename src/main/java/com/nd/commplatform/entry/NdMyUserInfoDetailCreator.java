/*
 * Restores an NdMyUserInfoDetail by reading one nested parcelable into userInfo, using
 * NdUserInfo's class loader to resolve its class. createFromParcel delegates to
 * readMyUserInfoDetail.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdMyUserInfoDetailCreator implements Parcelable.Creator {

	
	public NdMyUserInfoDetail readMyUserInfoDetail(Parcel in) {
		NdMyUserInfoDetail item = new NdMyUserInfoDetail();
		item.userInfo = in.readParcelable(NdUserInfo.class.getClassLoader());
		return item;
	}
	
	public NdMyUserInfoDetail[] newMyUserInfoDetailArray(int size){
		return null;
	}

	@Override
	public Object createFromParcel(Parcel in) {
		return readMyUserInfoDetail(in);
	}


	@Override
	public Object[] newArray(int size) {
		return newMyUserInfoDetailArray(size);
	}

}
