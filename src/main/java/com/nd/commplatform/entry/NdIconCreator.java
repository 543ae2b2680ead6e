package com.nd.commplatform.entry;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an NdIcon field by field in the order NdIcon.writeToParcel uses, loading the Bitmap with
 * Bitmap's class loader. createFromParcel delegates to readIcon.
 */
class NdIconCreator implements Parcelable.Creator {

	public NdIcon readIcon(Parcel in) {
		NdIcon icon = new NdIcon();
		icon.type = in.readInt();
		icon.url = in.readString();
		icon.label = in.readString();
		icon.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
		// Any nonzero int means visible.
		icon.visible = in.readInt()!=0;
		return icon;
	}
	
	public NdIcon[] newIconArray(int size) {
		return null;
	}
	
	@Override
	public Object createFromParcel(Parcel in) {
		return readIcon(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newIconArray(size);
	}

}
