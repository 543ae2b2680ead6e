/*
 * Holds one MyCleanerLogView row's icon, title and more-arrow views; it is stored as the row's tag
 * so that a repeated key can reuse it.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @ClassName: LogItemHolder
 * @Description: 最近查杀记录项目容器类
 */
class LogItemHolder{
	public ImageView icon;
	public TextView title;
	public ImageView moreIcon;
	final MyCleanerLogView logView;

	LogItemHolder(MyCleanerLogView logView) {
		this.logView = logView;
	}
}
