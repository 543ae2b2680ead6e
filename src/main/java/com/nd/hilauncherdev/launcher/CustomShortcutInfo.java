/*
 * Defines a widget-derived item that stores an icon package, icon resource name and title. It can
 * be built from an IconResourceInfo and adds those three values to the ContentValues columns.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;

/**
 * 自定义快捷方式，可由IconResourceInfo构造而来
 */
public class CustomShortcutInfo extends AppWidgetInfo {
	public String iconResource;
	public String iconPackage;
	public String title;
	public boolean hidden = false;
	public String content;

	public CustomShortcutInfo() {
		// New items get item type 10000 and container -100, the same container value the
		// IconResourceInfo constructor sets.
		itemType = 10000;
		this.container = -100L;
	}

	public CustomShortcutInfo(CustomShortcutInfo info) {
		super(info);
		this.iconResource = info.iconResource;
		this.iconPackage = info.iconPackage;
		this.title = info.title;
		this.hidden = info.hidden;
	}

	/**
	 * Copies only placement, size and iconPackage from the source, so title and iconResource stay
	 * null.
	 */
	CustomShortcutInfo(IconResourceInfo info) {
		itemId = info.itemId;
		screen = info.screen;
		cellX = info.cellX;
		cellY = info.cellY;
		spanX = info.spanX;
		spanY = info.spanY;
		x = info.x;
		y = info.y;
		width = info.width;
		height = info.height;
		this.iconPackage = info.iconPackage;
		itemType = 10000;
		this.container = -100L;
	}

	/**
	 * Return a copy of this object.
	 */
	@Override
	public AppWidgetInfo copyAppWidgetInfo() {
		// Delegates, so a caller holding an AppWidgetInfo still gets a CustomShortcutInfo copy.
		return copyCustomShortcutInfo();
	}

	public CustomShortcutInfo copyCustomShortcutInfo() {
		return new CustomShortcutInfo(this);
	}

	@Override
	public void toContentValues(ContentValues values) {
		super.toContentValues(values);
		values.put("iconPackage", iconPackage);
		values.put("iconResource", iconResource);
		values.put("title", title);
	}

}
