/*
 * Holds a list response's paging counters: record count, page size, page index and page count. All
 * are 0 until set.
 */
package com.nd.hilauncherdev.myshop.theme.model;

public class PageInfo {
	private int recordNum = 0;

	private int pageSize = 0;

	private int pageIndex = 0;

	private int pageNum = 0;
	
	public int getPageNum(){
		return pageNum;
	}

	public void setRecordNum(int recordNum) {
		this.recordNum = recordNum;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * pageSize has a setter but no getter; only toString reads it.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getRecordNum() {
		return recordNum;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	@Override
	public String toString() {
	    // Produces text such as "recordNum=42, pageSize=20, pageIndex=1, pageNum=3".
	    StringBuilder sb = new StringBuilder();
	    sb.append("recordNum=").append(recordNum).append(", ");
	    sb.append("pageSize=").append(pageSize).append(", ");
	    sb.append("pageIndex=").append(pageIndex).append(", ");
	    sb.append("pageNum=").append(pageNum);
	    return sb.toString();
	}
}
