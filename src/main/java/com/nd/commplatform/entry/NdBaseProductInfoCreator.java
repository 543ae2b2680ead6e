/*
 * Rebuilds an NdBaseProductInfo from a Parcel by reading the product ID and then the name, which
 * must be the order they were written. createFromParcel delegates to readBaseProductInfo.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdBaseProductInfoCreator implements Parcelable.Creator {

	public NdBaseProductInfo readBaseProductInfo(Parcel in) {
		NdBaseProductInfo item = new NdBaseProductInfo();
		item.productId = in.readString();
		item.productName = in.readString();
		return item;
	}
	
	public NdBaseProductInfo[] newBaseProductInfoArray(int size) {
		return null;
	}
	
	@Override
	public Object createFromParcel(Parcel in) {
		return readBaseProductInfo(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newBaseProductInfoArray(size);
	}
}
