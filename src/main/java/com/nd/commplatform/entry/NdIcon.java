/*
 * Describes an icon by a type code, URL, label, optional Bitmap and visibility flag, and writes
 * these to a Parcel in the order NdIconCreator reads them back. The type starts at 1, and setType
 * accepts only the codes 0 to 3.
 */
package com.nd.commplatform.entry;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class NdIcon implements Parcelable {

	/**
	 * Package-private so that NdIconCreator can fill the fields directly; those reads do not pass
	 * through the setType range check.
	 */
	int type = ICON_TYPE_PUBLIC;
	String url;
	String label;
	Bitmap bitmap;
	boolean visible = true;

	private static final int ICON_TYPE_USER = 0;
	private static final int ICON_TYPE_PUBLIC = 1;
	private static final int ICON_TYPE_SELF = 2;
	private static final int ICON_TYPE_TAG = 3;

	public String getUrl() {
		return url;
	}

	/**
	 * 设置Icon类型的值，只允许设置 ICON_TYPE_USER, ICON_TYPE_PUBLIC,
	 * ICON_TYPE_SELF, ICON_TYPE_TAG，其他值被忽略
	 * 
	 * @param type
	 *            Icon类型
	 */
	public void setType(int type) {
		// Any value outside 0–3, such as 7, leaves the current type unchanged.
		switch (type) {
		case ICON_TYPE_USER:
		case ICON_TYPE_PUBLIC:
		case ICON_TYPE_SELF:
		case ICON_TYPE_TAG:
			this.type = type;
			break;
		default:
			break;
		}
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getType() {
		return type;
	}

	public static final Parcelable.Creator CREATOR = new NdIconCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeInt(type);
		out.writeString(url);
		out.writeString(label);
		out.writeParcelable(bitmap, 0);
		// The boolean is sent as int 1 or 0, and the reader turns it back with != 0.
		out.writeInt(visible?1:0);
	}
}
