package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值消费记录
 * 
 */
public class NdPayRecord implements Parcelable {
	private String recordId;
	private String time;
	private String payType;
	private int state;
	private double amount;
	private String subject;
	public static final Parcelable.Creator CREATOR = new NdPayRecordCreator();

	/**
	 * 获取记录生成的时间
	 * 
	 * @return 时间
	 */
	public String getTime() {
		return time;
	}

	/**
	 * 设置记录生成的时间
	 * 
	 * @param time
	 *            时间
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 设置消费金额或充值的数字货币数量
	 * 
	 * @param amount
	 *            金额或数字货币
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * 设置充值或消费包含的项目
	 * 
	 * @param subject
	 *            项目
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * 设置记录类型
	 * 
	 * @param state
	 *            记录类型
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 设置记录唯一标识
	 * 
	 * @param recordId
	 *            记录唯一标识
	 */
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getRecordId() {
		return recordId;
	}

	/**
	 * 获取充值或消费中使用的支付渠道
	 * 
	 * @return 支付方式
	 */
	public String getPayType() {
		return payType;
	}

	/**
	 * 设置充值或消费中使用的支付渠道
	 * 
	 * @param payType
	 *            支付方式
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * 获取记录类型
	 * 
	 * @return 记录类型
	 */
	public int getState() {
		return state;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取消费金额或获得的数字货币数量
	 * 
	 * @return 金额或数字货币
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * 获取充值或消费包含的项目
	 * 
	 * @return 项目
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * The write order is id, subject, time, payType, state, amount, which is not the order the
	 * fields are declared. NdPayRecordCreator must read in this same order.
	 */
	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeString(getRecordId());
		out.writeString(getSubject());
		out.writeString(getTime());
		out.writeString(getPayType());
		out.writeInt(getState());
		out.writeDouble(getAmount());
	}
}
