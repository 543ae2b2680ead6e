/*
 * View holder that keeps a thumbnail entry's title and image views for WallPaperAppAdapter.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.widget.ImageView;
import android.widget.TextView;

class ThumbViewHolder {
	public TextView titleView;
	public ImageView thumbView;
	final WallPaperAppAdapter owner;

    ThumbViewHolder(WallPaperAppAdapter param) {
		this.owner = param;
	}
}
