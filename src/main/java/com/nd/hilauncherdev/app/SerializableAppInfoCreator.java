/*
 * Parcelable creator that rebuilds SerializableAppInfo from a Parcel and makes typed arrays for
 * it.
 */
package com.nd.hilauncherdev.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 还原 {@link SerializableAppInfo}
 */
class SerializableAppInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new SerializableAppInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of empty slots of the requested size.
        return new SerializableAppInfo[size];
    }
}
