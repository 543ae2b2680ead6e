/*
 * Carries a page number and a page size for paged requests and sends both ints through a Parcel.
 * The setters clamp their input: pages start at 1, and sizes are kept as positive multiples of 5.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 翻页数据
 */
public class NdPagination implements Parcelable {
	/**
	 * Defaults are the first page and five items per page; NdPaginationCreator writes these fields
	 * directly, without the setter checks.
	 */
	int pageNo = 1;
	int pageSize = 5;

	/**
	 * 获取页面索引
	 * 
	 * @return 返回页面索引
	 */
	public int getPageNo() {
		return pageNo;
	}

	/**
	 * 设置页面索引
	 * 
	 * @param pageNo
	 *            页面索引，不小于1
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
		if (this.pageNo < 1) {
			this.pageNo = 1;
		}
	}

	/**
	 * 获取每一页最多能拥有的条目数量
	 * 
	 * @return 条目数量
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 设置每一页最多能拥有的条目数量
	 * 
	 * @param pageSize
	 *            条目数量，不小于1且是5的倍数
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		if (this.pageSize <= 0) {
			this.pageSize = 5;
		}

		// Rounds up to the next multiple of 5: 7 becomes 7 - 2 + 5 = 10, and 12 becomes 15.
		if (this.pageSize % 5 != 0) {
			this.pageSize = this.pageSize - (this.pageSize % 5) + 5;
		}
	}

	public static final Parcelable.Creator CREATOR = new NdPaginationCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeInt(pageNo);
		out.writeInt(pageSize);
	}
}
