/*
 * Writes timestamp as a long, then eventId, label and value as strings, then count as an int.
 * CREATOR must read them in exactly this order and with these types.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A custom statistics event: when it happened, its id, label, value and count.
 */
public class NdCustomEvent implements Parcelable {

	long timestamp;
	String eventId;
	String label;
	String value;
	int count;

	public static final Parcelable.Creator CREATOR = new NdCustomEventCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(timestamp);
		out.writeString(eventId);
		out.writeString(label);
		out.writeString(value);
		out.writeInt(count);
	}
}
