/*
 * Writes only the nested base information with writeParcelable, which also records its class.
 * Reading it back needs a class loader that can find NdMyBaseInfo.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user, wrapping the base information, as it travels in a Parcel.
 */
public class NdMyUserInfo implements Parcelable {

	NdMyBaseInfo baseInfo;

	public static final Parcelable.Creator CREATOR = new NdMyUserInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(baseInfo, flags);
	}
}
