/*
 * Caches one row's icon and text views so that a recycled row skips repeated findViewById lookups.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public ImageView selectIcon;
	public TextView description;
	final SelectAdapter owner;

	ViewHolder(SelectAdapter viewHolderWrapper) {
		this.owner = viewHolderWrapper;
	}
}
