/*
 * Holds the icon, title, description and check box of one SystemCleanView row; the row keeps it as
 * its tag, and the click handling reads the check box through it.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @ClassName: SystemItemHolder
 * @Description: 可清理项目列表项视图容器类
 */
class SystemItemHolder{
	public ImageView icon;
	public TextView title;
	public TextView desc;
	public CheckBox checkBox;
	final SystemCleanView cleanView;

	SystemItemHolder(SystemCleanView cleanView) {
		this.cleanView = cleanView;
	}
}
