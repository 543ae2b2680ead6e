/*
 * Caches one row's icon, label and check box views so that CleanLockAdapter skips findViewById on
 * recycled rows.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class CleanLockViewHolder
{
	/** 图标 */
	public ImageView iconView;
	/** 标签 */
	public TextView labelView;
	/** 选择框 */
	public CheckBox checkBox;
	
	CleanLockViewHolder(CleanLockAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	final CleanLockAdapter adapter;
}
