/*
 * Rebuilds an NdPagination from two ints, page number then page size, in
 * NdPagination.writeToParcel's order; the fields are set directly, so the values are not clamped
 * again.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdPaginationCreator implements Parcelable.Creator {

	public NdPagination readPagination(Parcel in) {
		NdPagination pagination = new NdPagination();
		pagination.pageNo = in.readInt();
		pagination.pageSize = in.readInt();
		return pagination;
	}
	
	public NdPagination[] newPaginationArray(int size) {
		return null;
	}
	
	@Override
	public Object createFromParcel(Parcel in)  {
		return readPagination(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newPaginationArray(size);
	}

}
