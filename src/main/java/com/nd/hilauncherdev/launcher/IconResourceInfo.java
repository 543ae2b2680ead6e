package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;

/**
 * An item shown with an icon taken from a resource of an icon package.
 */
public class IconResourceInfo extends AppWidgetInfo {
	public String title;
	public String iconResource;
	public String iconPackage;
	public int iconType;

	public IconResourceInfo() {
		// Item type 1012 and container -100 mark new items of this kind.
		itemType = 1012;
		this.container = -100L;
	}

	/**
	 * Copies the icon fields after the base fields; the strings are shared, not cloned.
	 */
	public IconResourceInfo(IconResourceInfo info) {
		super(info);
		this.iconType = info.iconType;
		this.title = info.title;
		this.iconResource = info.iconResource;
		this.iconPackage = info.iconPackage;
	}

	/**
	 * Return a copy of this object.
	 */
	@Override
	public AppWidgetInfo copyAppWidgetInfo() {
		return copyIconResourceInfo();
	}

	public IconResourceInfo copyIconResourceInfo() {
		return new IconResourceInfo(this);
	}

	@Override
	public void toContentValues(ContentValues values) {
		super.toContentValues(values);
		// All four icon fields are written, including any that are null.
		values.put("iconPackage", iconPackage);
		values.put("iconResource", iconResource);
		values.put("iconType", iconType);
		values.put("title", title);
	}
}
