/*
 * Holds a user's profile fields and session ID, and parcels every field in a fixed order that
 * NdUserInfoCreator reads back. An int bit mask records which fields were accepted by certain
 * setters: bit 1 for the nickname, 2 for a bound phone and 4 for a bound email. Bits only
 * accumulate; no code in this class clears one.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 * 
 * 
 */
public class NdUserInfo implements Parcelable {
	/**
	 * Bit mask grown by addFlags; for example, a valid nickname plus a bound email gives 1 | 4 =
	 * 5.
	 */
	int flags;
	String userName;
	String nickname;
	String email;
	String phone;
	String address;
	Gender gender;
	String remark;
	String birthday;
	String city;
	String sessionId;
	String bindPhone;
	String bindEmail;

	public String getSessionId() {
		return sessionId;
	}

	public NdUserInfo() {
		flags = 0;
	}

	/**
	 * ORs the bits in, so repeated calls change nothing and bits already set stay set.
	 */
	public void addFlags(int extraFlags) {
		flags |= extraFlags;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * 设置用户昵称。
	 * @param nickname　字符串长度在1~20之间
	 */
	public void setNickname(String nickname) {
		// Null, or a length outside 1 to 20, is ignored and leaves the old nickname and flags
		// unchanged; a 21-character name is dropped without notice.
		if (nickname != null && nickname.length() >= 1 && nickname.length() <= 20) {
			this.nickname = nickname;
			addFlags(1);
		}
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * 设置电子邮箱
	 * @param email 电子邮箱
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 获取地址
	 * @return 地址
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * 设置电话
	 * @param phone 电话
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Gender getGender() {
		return gender;
	}

	/**
	 * 设置地址
	 * @param address 地址
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 获取生日
	 * @return 日期字符串
	 */
	public String getBirthday() {
		return birthday;
	}

	/**
	 * 设置生日
	 * @param birthday 日期字符串
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * 获取城市
	 * @return 城市
	 */
	public String getCity() {
		return city;
	}

	/**
	 * 设置城市
	 * @param city 城市
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * 获取扩展字段
	 * @return 返回扩展数据
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 设置扩展字段
	 * @param value String类型任意数据，为null时存为空字符串
	 */
	public void setRemark(String value) {
		remark = value==null?"":value;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
		// The phone bit is set for any non-null value, including an empty string, and it stays set
		// if the phone is later set to null.
		if (bindPhone != null)
			addFlags(2);
	}

	public void setBindEmail(String bindEmail) {
		this.bindEmail = bindEmail;
		// Works like setBindPhone, but with bit 4.
		if (bindEmail != null)
			addFlags(4);
	}

	public static final Parcelable.Creator CREATOR = new NdUserInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeInt(flags);
		out.writeString(userName);
		out.writeString(nickname);
		out.writeString(email);
		out.writeString(phone);
		out.writeString(address);
		// Gender is written as a Serializable, so a null gender comes back as null; the creator
		// casts it back to Gender.
		out.writeSerializable(gender);
		out.writeString(remark);
		out.writeString(birthday);
		out.writeString(city);
		out.writeString(sessionId);
		out.writeString(bindPhone);
		out.writeString(bindEmail);
	}
}
