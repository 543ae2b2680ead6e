/*
 * Handles row clicks on the category list by doing nothing; the stored activity reference is not
 * read in this class.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for the category list; does nothing.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final WallPaperClassifyListView activity;

	ItemClickListener(WallPaperClassifyListView wallPaperClassifyListView) {
		activity = wallPaperClassifyListView;
	}

	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
	}
}
