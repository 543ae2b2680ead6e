/*
 * Opens the wallpaper list for one category when its cell is tapped. It passes the category's url
 * and name as extras and starts the activity through the owner's context.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.mywallpaper.model.WallPaperCategory;

/**
 * Click listener fires when user click category view.
 */
class CategoryClickListener implements View.OnClickListener {
	private final WallPaperCategory category;
	final WallPaperClassifyListView activity;
	CategoryClickListener(WallPaperClassifyListView wallPaperClassifyListView,
			WallPaperCategory wallPaperCategory) {
		activity = wallPaperClassifyListView;
		category = wallPaperCategory;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity.context,
				WallPaperListActivity.class);
		intent.putExtra("url", category.url);
		intent.putExtra("catename", category.name);
		// CLEAR_TOP reuses a list activity already in the task and clears the ones above it,
		// instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.context.startActivity(intent);
	}
}
