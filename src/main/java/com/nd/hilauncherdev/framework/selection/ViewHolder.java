/*
 * Caches the title, check box and icon of one selectable list row, together with the adapter that
 * owns it.
 */
package com.nd.hilauncherdev.framework.selection;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 可勾选列表一行中的视图
 */
class ViewHolder {
	TextView title;
	CheckBox checkBox;
	ImageView icon;
	final SelectableListAdapter adapter;

	ViewHolder(SelectableListAdapter adapter) {
		this.adapter = adapter;
	}
}
