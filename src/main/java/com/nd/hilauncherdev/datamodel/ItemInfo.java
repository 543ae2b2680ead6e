/*
 * Plain holder for a title, a description and an icon, each set and read through its accessors
 * with no checks, so any of them may be null until set.
 */
package com.nd.hilauncherdev.datamodel;

import android.graphics.drawable.Drawable;

public class ItemInfo {

	/**
	 * 标题
	 */
	private String name;

	/**
	 * 描述
	 */
	private String summary;

	/**
	 * 图标
	 */
	private Drawable icon;

	public String getName() {
		return name;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public Drawable getIcon() {
		return this.icon;
	}
}
