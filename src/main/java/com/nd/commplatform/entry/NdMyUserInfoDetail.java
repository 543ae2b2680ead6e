/*
 * Writes only the nested NdUserInfo with writeParcelable, which also records its class. Reading it
 * back needs a class loader that can find that class.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's detailed information, as it travels in a Parcel.
 */
public class NdMyUserInfoDetail implements Parcelable {

	NdUserInfo userInfo;

	public static final Parcelable.Creator CREATOR = new NdMyUserInfoDetailCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(userInfo, flags);
	}
}
