/*
 * Holds the local list view for an AdapterView item-click callback. That callback performs no
 * action when a row is clicked.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AdapterView;

class LocalWallpaperItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	
	final WallPaperLocalListView listView;
	
	LocalWallpaperItemClickListener(WallPaperLocalListView paramWallPaperLocalListView){
		this.listView = paramWallPaperLocalListView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

}
