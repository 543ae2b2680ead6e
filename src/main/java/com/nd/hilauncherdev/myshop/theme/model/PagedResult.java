/*
 * Base result for paged requests: page counters, which are null until set, and an error flag that
 * defaults to false.
 */
package com.nd.hilauncherdev.myshop.theme.model;

public class PagedResult {
	private PageInfo pageInfo;

	private boolean error;

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public boolean getError() {
		return error;
	}
}
