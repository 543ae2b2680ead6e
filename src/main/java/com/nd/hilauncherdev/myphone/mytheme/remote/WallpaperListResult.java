/*
 * Serializable container for one list fetch, holding the server code, a network-error flag, paging
 * state and the parsed items.
 */
package com.nd.hilauncherdev.myphone.mytheme.remote;

import java.io.Serializable;
import java.util.ArrayList;

public class WallpaperListResult implements Serializable {

	/**
	 * Defaults to 0, which is also the success code, so a network error alone leaves code at 0.
	 */
	private int code;
	private boolean networkError;
	private PageInfo pageInfo;
	public ArrayList items;
	/**
	 * For categories this means code 0; for wallpaper lists it mirrors the server's last-page
	 * flag.
	 */
	public boolean success;

	public WallpaperListResult() {
		this.networkError = false;
		this.pageInfo = new PageInfo();
		this.items = new ArrayList();
		this.success = false;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setNetworkError(boolean networkError) {
		this.networkError = networkError;
	}

	public boolean isNetworkError() {
		return networkError;
	}

}
