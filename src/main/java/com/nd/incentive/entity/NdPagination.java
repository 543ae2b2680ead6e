/*
 * Carries a page index and size, by default page 1 with 10 rows, through a Parcel; writeToParcel
 * writes the index then the size, so the reading side must take them in that order.
 */
package com.nd.incentive.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.incentivemall.core.NdPaginationCreator;

/**
 * A page of the points mall's lists: its index and size, as they travel in a Parcel.
 */
public class NdPagination implements Parcelable {

	private int pageIndex = 1;

	private int pageSize = 10;

	public static final Parcelable.Creator CREATOR = new NdPaginationCreator();

	public static void setPageIndex(NdPagination pagination, int pageIndex) {
		pagination.pageIndex = pageIndex;
	}

	public static void setPageSize(NdPagination pagination, int pageSize) {
		pagination.pageSize = pageSize;
	}

	/**
	 * No file descriptors are written, so the content flags are 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(pageIndex);
		out.writeInt(pageSize);
	}
}
