/*
 * Result container shared by every wallpaper source: error code, load-failure flag, paging info,
 * an untyped item list and an end-of-list flag.
 */
package com.nd.hilauncherdev.myshop.wallpaper.api;

import java.io.Serializable;
import java.util.ArrayList;

public class WallpaperResult implements Serializable {
	/**
	 * Stays 0 unless set; WallpaperApi uses 9 for parse errors.
	 */
	private int errorCode;
	private boolean loadFailed = false;
	private PageInfo pageInfo = new PageInfo();
	public ArrayList items = new ArrayList();
	public boolean atLastPage = false;

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setLoadFailed(boolean loadFailed) {
		this.loadFailed = loadFailed;
	}

	public boolean isLoadFailed() {
		return loadFailed;
	}

}
