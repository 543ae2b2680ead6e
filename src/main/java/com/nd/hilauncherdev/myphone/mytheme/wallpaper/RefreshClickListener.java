/*
 * A tap reloads by passing the activity's current params back into setParams.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * Click listener that re-applies the current params.
 */
class RefreshClickListener implements View.OnClickListener {

	final WallPaperClassifyListView activity;

	public void onClick(View view) {
		activity.setParams(activity.params);
	}

	RefreshClickListener(WallPaperClassifyListView wallPaperClassifyListView) {
		activity = wallPaperClassifyListView;
	}
}
