/*
 * Serializable theme entity used by both list and detail results. It holds identity, display and
 * download fields, plus each item's download progress and state.
 */
package com.nd.hilauncherdev.myshop.theme.model;

import com.nd.hilauncherdev.myshop.theme.DownloadState;

import java.io.Serializable;

/**
 * 主题实体
 * 
 * 包含了主题相关各种属性
 * 
 */
public class ThemeItem implements Serializable {

	/**
	 * 主题ID
	 */
	private String resId = "";

	/**
	 * 主题名称
	 */
	private String name = "";

	/**
	 * 主题分类
	 */
	private String category = "";

	/**
	 * 主题图片缩略图地址
	 */
	private String thumbnailUrl = "";

	/**
	 * 主题图标地址
	 */
	private String iconUrl = "";

	/**
	 * 主题预览图片
	 */
	private String previewUrl = "";

	/**
	 * 主题packageName
	 */
	private String packageName = "";

	/**
	 * 主题版本号
	 */
	private String versionName = "";

	/**
	 * 主题下载地址
	 */
	private String downloadUrl = "";

	/**
	 * 最后更新时间
	 */
	private String updateTime = "";

	private String localPath = "";

	/**
	 * 下载进度
	 */
	private int progress = 0;

	/**
	 * 下载状态
	 */
	private DownloadState state = DownloadState.STOP;

	private String savePath = "";

	/**
	 * Filled from the response's placeId; 0 until set.
	 */
	private int placeId;

	public void setState(DownloadState state) {
		this.state = state;
	}

	public void setPlaceId(int placeId) {
		this.placeId = placeId;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public boolean equals(Object object) {
		// Equality rests on resId alone. Items with the same id but different names, progress or
		// state compare equal, and a non-ThemeItem is never equal.
		if (object instanceof ThemeItem) {
			ThemeItem item = (ThemeItem) object;
			return resId.equals(item.getResId());
		}
		return false;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getPlaceId() {
		return placeId;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * getId and getResId both return resId.
	 */
	public String getId() {
		return resId;
	}

	public String getVersion() {
		return versionName;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * getCategoryId and getCategory both return category.
	 */
	public String getCategoryId() {
		return category;
	}

	public String getResId() {
		return resId;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public int getProgress() {
		return this.progress;
	}

	public DownloadState getState() {
		return this.state;
	}
}
