/*
 * Rebuilds an NdCustomEvent from a Parcel: a long timestamp, then the event ID, label and value
 * strings, then an int count. The reads must mirror the write order, or every later field takes
 * the wrong bytes.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdCustomEventCreator implements Parcelable.Creator {

	public NdCustomEvent readCustomEvent(Parcel in)  {
		NdCustomEvent item = new NdCustomEvent();
		item.timestamp = in.readLong();
		item.eventId = in.readString();
		item.label = in.readString();
		item.value = in.readString();
		item.count = in.readInt();
		return item;
	}
	
	public NdCustomEvent[] newCustomEventArray(int size) {
		return null;
	}
	
	@Override
	public Object createFromParcel(Parcel in)  {
		return readCustomEvent(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newCustomEventArray(size);
	}

}
