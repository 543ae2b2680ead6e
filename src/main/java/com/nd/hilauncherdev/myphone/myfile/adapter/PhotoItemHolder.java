/*
 * Caches one photo cell's image, title and check views; keeps its adapter.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoItemHolder {

	final PhotoAdapter outer;
	public ImageView image;
	public TextView title;
	public ImageView checkIcon;

	PhotoItemHolder(PhotoAdapter adapter) {
		outer = adapter;
	}
}
