/*
 * Per-row cache of a grid item's views, kept as the item view's tag so getView can rebind without
 * findViewById.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class ThemeViewHolder2 {

	final ThemeGridAdapter adapter;
	 ThemeViewHolder2(ThemeGridAdapter adapter){
		this.adapter = adapter;
	}
	 ViewGroup container;
	 ImageView thumbnail;
	 ImageView selectedMark;
	 ImageView preview;
	 TextView title;

}
