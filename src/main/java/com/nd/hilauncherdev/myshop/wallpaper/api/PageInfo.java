/*
 * Paging counters for a wallpaper result, defaulting to page 1 of 1 with zero records.
 */
package com.nd.hilauncherdev.myshop.wallpaper.api;

public class PageInfo {
	public int currentPageNum = 1;
	public int totalPages = 1;
	public int totalRecordNums = 0;
	
	@Override
	public String toString() {
		return "currentPageNum=" + currentPageNum + ", totalPages=" + totalPages + ", totalRecordNums=" + totalRecordNums;
	}
}
