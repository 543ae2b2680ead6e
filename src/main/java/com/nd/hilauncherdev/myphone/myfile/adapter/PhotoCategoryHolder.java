/*
 * Caches the three views of a category cell so recycled cells skip findViewById; keeps its
 * adapter.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoCategoryHolder {

	final PhotoCategoryAdapter outer;
	public ImageView icon;
	public TextView title;
	public ImageView checkIcon;

	PhotoCategoryHolder(PhotoCategoryAdapter adapter) {
		outer = adapter;
	}
}
