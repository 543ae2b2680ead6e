/*
 * Holds one app row's label, icon and package name, plus the pinned and ignored flags that
 * CleanLockItemComparator sorts by.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.graphics.drawable.Drawable;

class CleanLockItem {
	/** 程序标签 */
	public String label;
	/** 程序图标 */
	public Drawable icon;
	/** 程序所在包名 */
	public String packageName;
	public boolean pinned;
	public boolean ignored;
	
	final CleanLockActivity activity;

	CleanLockItem(CleanLockActivity activity) {
		this.activity = activity;
	}
}
