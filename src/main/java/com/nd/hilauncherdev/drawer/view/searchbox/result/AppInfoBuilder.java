/*
 * Gathers a search result's app fields in public fields, set either through the four-argument
 * constructor or directly, and turns them into an AppMarketItem with toAppInfo for the market
 * download code.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.result;

import android.graphics.Color;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.appmarket.AppMarketUtils;

public class AppInfoBuilder{

	public String name;
	public int titleColor = 0xff333333;
	public int subtitleColor = Color.BLUE;			
	public int backgroundColor = 0xffffffff;
	
	public String iconPath;
	public String iconUrl;
	public String description;
	public String category;
	public String fileSize;
	public int ratingCount;
	public String appTitle;
	public String versionName;
	public String packageName;
	public int versionCode;
	public String downloadUrl;
	public String updateTime;
	
	/**
	 * Sets only the download URL, title, icon path and title color; every other field stays null
	 * or zero until assigned.
	 */
	public AppInfoBuilder(String downloadUrl,String appTitle,String iconPath,int textColor) {
		this.downloadUrl = downloadUrl;
		this.appTitle = appTitle;
		this.iconPath = iconPath;
		this.titleColor = textColor;
	}
	
	public AppInfoBuilder() {
	}
	
	/*转换为内部使用的数据对象*/
	public AppMarketItem toAppInfo(){
		AppMarketItem info = new AppMarketItem();
		info.setPackageName(packageName);
		info.setVersionName(appTitle);
		info.setIconUrl(iconUrl);
		info.setTitle(downloadUrl);
		info.setDownloadCountText(fileSize);
		info.setRatingText(fileSize);
		info.setDownloadUrl(description);
		info.setSizeText(versionName);
		info.setDownloadCountText(fileSize);
		info.setSummary(updateTime);
		// Built from the item's package name and download-count text (set from fileSize above), so
		// "com.a" and "2M" give "com.a2M.apk"; it must follow those setters, and the local path
		// below reuses it.
		info.setFileName(info.getPackageName()+info.getDownloadCountText()+".apk");
		info.setLocalPath(AppMarketUtils.DOWNLOAD_DIR+info.getFileName());
    	info.setStarLevel(ratingCount);
		return info;
	}
	
}
