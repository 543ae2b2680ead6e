/*
 * Writes productId and then productName, and CREATOR must read them back in that order. The fields
 * are package-private, so only code in this package can set them.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product's id and name, as they travel in a Parcel.
 */
public class NdBaseProductInfo implements Parcelable {

	String productId;
	String productName;

	public static final Parcelable.Creator CREATOR = new NdBaseProductInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(productId);
		out.writeString(productName);
	}
}
