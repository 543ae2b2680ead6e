package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值记录详情
 * 
 */
public class NdReChargingRecord implements Parcelable {
	private String orderId;
	private String time;
	private String channel;
	/**
	 * This is the amount of digital currency recharged, not a money value; no unit conversion is
	 * done here.
	 */
	private double amount;

	public static final Parcelable.Creator CREATOR = new NdReChargingRecordCreator();

	/**
	 * 获取订单号
	 * 
	 * @return 订单号
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * 设置充值的数字货币数量
	 * 
	 * @param amount
	 *            数字货币
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * 设置充值订单号
	 * 
	 * @param orderId
	 *            订单号
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * 获取充值记录生成的时间
	 * 
	 * @return 时间
	 */
	public String getTime() {
		return time;
	}

	/**
	 * 设置充值记录生成的时间
	 * 
	 * @param time
	 *            时间
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 获取充值渠道
	 * 
	 * @return 充值渠道
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * 设置充值渠道
	 * 
	 * @param channel
	 *            充值渠道
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取充值的数字货币数量
	 * 
	 * @return 数字货币
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * Order must match NdReChargingRecordCreator: orderId, time, channel, amount.
	 */
	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeString(getOrderId());
		out.writeString(getTime());
		out.writeString(getChannel());
		out.writeDouble(getAmount());
	}
}
