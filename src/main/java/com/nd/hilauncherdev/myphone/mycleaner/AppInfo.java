/*
 * Holds one package's display data and lock state for the app-lock list. LockAppLoader fills it,
 * and AppLockComparator and LockAppAdapter read it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.graphics.drawable.Drawable;

class AppInfo {
	public String label;
	public Drawable icon;
	public String packageName;
	public boolean locked;
	public boolean system;
	
	final MyCleanerLockActivity activity;

    AppInfo(MyCleanerLockActivity activity) {
		this.activity = activity;
	}
}
