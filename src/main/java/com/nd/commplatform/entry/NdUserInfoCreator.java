/*
 * Rebuilds an NdUserInfo from a Parcel by assigning its package-private fields directly, in the
 * order NdUserInfo.writeToParcel writes them. Skipping the setters keeps the flag mask exactly as
 * written and skips the nickname length check.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdUserInfoCreator implements Parcelable.Creator {


	public NdUserInfo readUserInfo(Parcel in)  {
		NdUserInfo item = new NdUserInfo();
		item.flags = in.readInt();
		item.userName = in.readString();
		item.nickname = in.readString();
		item.email = in.readString();
		item.phone = in.readString();
		item.address = in.readString();
		// Must be read as a Serializable to match the write, then cast back to Gender.
		item.gender = (Gender)in.readSerializable();
		item.remark = in.readString();
		item.birthday = in.readString();
		item.city = in.readString();
		item.sessionId = in.readString();
		item.bindPhone = in.readString();
		item.bindEmail = in.readString();
		return item;
	}
	
	public NdUserInfo[] newUserInfoArray(int size) {
		return null;
	}
	
	@Override
	public Object createFromParcel(Parcel in)  {
		return readUserInfo(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newUserInfoArray(size);
	}

}
