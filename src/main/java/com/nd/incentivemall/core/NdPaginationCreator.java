/*
 * Parcelable creator that rebuilds an NdPagination from a Parcel by reading two ints, page index
 * then page size. The writing side must write them in that same order, or the two values swap.
 */
package com.nd.incentivemall.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.incentive.entity.NdPagination;

public class NdPaginationCreator implements Parcelable.Creator {
	
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int len) {
		return newPaginationArray(len);
	}
	
    public NdPagination readFromParcel(Parcel source)
    {
    	NdPagination pagination = new NdPagination();
    	NdPagination.setPageIndex(pagination, source.readInt());
    	NdPagination.setPageSize(pagination, source.readInt());
        return pagination;
	}
    
    public NdPagination[] newPaginationArray(int requestCode)
    {
    	return null;
    }

}
