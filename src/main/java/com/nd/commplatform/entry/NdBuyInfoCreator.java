/*
 * Reads an NdBuyInfo back through its setters in exactly the order NdBuyInfo.writeToParcel writes:
 * ID, name, description, price, discount, quantity and remark.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdBuyInfoCreator implements Parcelable.Creator {

	public NdBuyInfo readBuyInfo(Parcel in)  {
		NdBuyInfo item = new NdBuyInfo();
		item.setGoodsId(in.readString());
		item.setGoodsName(in.readString());
		item.setGoodsDesc(in.readString());
		// Price and discount are doubles and quantity is an int; reading any of them with another
		// type shifts every later field.
		item.setPrice(in.readDouble());
		item.setDiscount(in.readDouble());
		item.setQuantity(in.readInt());
		item.setRemark(in.readString());
		return item;
	}
	
	public NdBuyInfo[] newBuyInfoArray(int size) {
		return null;
	}
	
	@Override
	public Object createFromParcel(Parcel in)  {
		return readBuyInfo(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newBuyInfoArray(size);
	}

}
