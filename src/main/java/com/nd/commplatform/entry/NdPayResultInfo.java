/*
 * Public fields describing a payment outcome, written to a Parcel in the fixed order that
 * NdPayResultInfoCreator reads them back.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付结果信息
 */
public class NdPayResultInfo implements Parcelable {
	public boolean success;// 支付是否成功
	public String orderId;// 订单号
	public String message;// 返回信息
	public String tradeNo;// 交易号
	public double amount;// 交易金额
	public String extra;// 扩展字段

	public static final Parcelable.Creator CREATOR = new NdPayResultInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		// The success flag is sent as int 1 or 0, and the reader treats any nonzero value as true.
		out.writeInt(success ? 1 : 0);
		out.writeString(orderId);
		out.writeString(message);
		out.writeString(tradeNo);
		out.writeDouble(amount);
		out.writeString(extra);
	}
}
