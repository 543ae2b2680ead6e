/*
 * Writes userId, nickname and extra in that order, which CREATOR must read back the same way. Only
 * code in this package can set the package-private fields.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's own base information, as it travels in a Parcel.
 */
public class NdMyBaseInfo implements Parcelable {

	String userId;
	String nickname;
	String extra;

	public static final Parcelable.Creator CREATOR = new NdMyBaseInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(userId);
		out.writeString(nickname);
		out.writeString(extra);
	}
}
