/*
 * Paging state of a server list; it starts as page 1 of 1 with zero records.
 */
package com.nd.hilauncherdev.myphone.mytheme.remote;

public class PageInfo {

	public int currentPageNum;
	public int totalPages;
	public int totalRecordNums;

	public PageInfo() {
		super();
		this.currentPageNum = 1;
		this.totalPages = 1;
		this.totalRecordNums = 0;
	}

	@Override
	public String toString() {
		return "currentPageNum=" + currentPageNum + ", totalPages="
				+ totalPages + ", totalRecordNums=" + totalRecordNums;
	}

}
