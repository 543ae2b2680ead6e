/*
 * Caches one local font row's views in the row's tag, so recycled rows skip view lookups.
 */
package com.nd.hilauncherdev.myphone.font.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class LocalViewHolder {
	public TextView title;
	public TextView size;
	public TextView applyText;
	public LinearLayout applyBtn;
	final LocalFontAdapter owner;
	
	LocalViewHolder(LocalFontAdapter owner) {
		this.owner = owner;
	}
}
