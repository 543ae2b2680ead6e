/*
 * Holds the icon, title and description views of one MyCleanerCleanListView row; the row keeps it
 * as its tag so that later updates can reach these views.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @ClassName: CleanListItemHolder
 * @Description: 垃圾清理主页(可以清理的项目)列表项目容器类
 */
class CleanListItemHolder{
	public ImageView icon;
	public TextView title;
	public TextView desc;
	final MyCleanerCleanListView listView;

	CleanListItemHolder(MyCleanerCleanListView listView) {
		this.listView = listView;
	}
}
