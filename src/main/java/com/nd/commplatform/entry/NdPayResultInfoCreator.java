/*
 * Rebuilds an NdPayResultInfo from a Parcel: the success flag, order ID, message, trade number,
 * amount and extra, matching NdPayResultInfo.writeToParcel field for field. createFromParcel
 * delegates to readPayResultInfo.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdPayResultInfoCreator implements Parcelable.Creator {

	public NdPayResultInfo readPayResultInfo(Parcel in) {
		NdPayResultInfo item = new NdPayResultInfo();
		// Zero means failure; any other int means success.
		item.success = in.readInt()==0?false:true;
		item.orderId = in.readString();
		item.message = in.readString();
		item.tradeNo = in.readString();
		item.amount = in.readDouble();
		item.extra = in.readString();
		return item;
	}
	
	public NdPayResultInfo[] newPayResultInfoArray(int size){
		return null;
	}
	
	@Override
	public Object createFromParcel(Parcel in)  {
		return readPayResultInfo(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newPayResultInfoArray(size);
	}

}
