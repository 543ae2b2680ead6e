/*
 * Caches one network font row's views; the click listener and the download listener update
 * applyText through it.
 */
package com.nd.hilauncherdev.myphone.font.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class NetViewHolder {
	public TextView title;
	public TextView size;
	public LinearLayout applyBtn;
	public TextView applyText;
	final NetFontAdapter owner;
	
	public NetViewHolder(NetFontAdapter owner) {
		this.owner = owner;
	}
}
