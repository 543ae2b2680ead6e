/*
 * Caches one row's child views so getView finds them once per inflated row; the adapter stores it
 * as the view's tag.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {
	public TextView indexView;
	public TextView textView;
	public TextView countView;
	public TextView typeView;
	public View leftLayout;
	public View rightLayout;
	public CheckBox checkBox;
	
	final CleanItemAdapter adapter;
	
	ViewHolder(CleanItemAdapter adapter) {
		this.adapter = adapter;
	}
	
}
