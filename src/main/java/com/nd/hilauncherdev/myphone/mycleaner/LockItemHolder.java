/*
 * Keeps the three child views of an app-lock row so LockAppAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class LockItemHolder {
	public ImageView icon;
	public TextView label;
	public CheckBox checkBox;
	
	final LockAppAdapter adapter;

	LockItemHolder(LockAppAdapter adapter) {
		this.adapter = adapter;
	}
}
